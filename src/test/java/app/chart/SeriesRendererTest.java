package app.chart;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.core.Placement;
import app.core.RgbColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Bar series drawn on a 300x200 plot of three categories (100 wide each) and values 0..10, the
 * bars checked by their pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeriesRendererTest {
    private static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF;
    private final RenderContext context = new RenderContext(new ChartTheme());
    private SeriesRenderer renderer;
    private Bitmap bitmap;

    private static Series series(int id, double... values) {
        return new Series(id, new DataList(1, 2, 3), new DataList(values));
    }

    private void draw(BarChartModel model, double max) {
        context.theme.colors.put("accent1", new RgbColor(255, 255, 0, 0));
        context.theme.colors.put("accent2", new RgbColor(255, 0, 0, 255));
        model.valueAxis = new ChartAxis(0, max, max / 2);
        renderer = new SeriesRenderer(model);
        renderer.render(new CoordinateMapper(new Placement(0, 0, 300, 200), model.categoryAxis, model.valueAxis, false), context);
        bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        context.layers[6].draw(new Canvas(bitmap), 0);
    }

    private void assertPixels(int color, int... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            assertEquals(xy[i] + "," + xy[i + 1], Integer.toHexString(color), Integer.toHexString(bitmap.getPixel(xy[i], xy[i + 1])));
        }
    }

    @Test
    public void clusteredColumnsStandSideBySideAtTheirValues() {
        BarChartModel model = new BarChartModel(1, 0, series(0, 2, 4, 6), series(1, 6, 8, 12));
        model.gapWidth = 50;
        model.showValues = true;
        draw(model, 10);
        // Bars 40 wide: category 1 holds 10..50 and 50..90, category 2 110..150 and 150..190.
        assertPixels(RED, 30, 161, 10, 199, 49, 199, 130, 121, 230, 81);
        assertPixels(BLUE, 70, 81, 50, 199, 89, 199, 170, 41);
        // 12 lies past the axis: no bar, but a label.
        assertPixels(0, 30, 159, 9, 199, 70, 79, 90, 199, 270, 150);
        assertEquals(6, renderer.labels.size());
        assertEquals("12", renderer.labels.get(5).text);
        assertEquals(util.security.PointPacking.pack(30, 160), renderer.labels.get(0).anchor);
    }

    @Test
    public void stackedColumnsStartWhereTheSeriesBeforeEnded() {
        BarChartModel model = new BarChartModel(1, 2, series(0, 2, 4, 1), series(1, 3, 1, Double.NaN));
        model.seriesLines = new ShapeProperties();
        model.seriesLines.set(ShapeProperties.LINE_COLOR, RgbColor.BLACK);
        draw(model, 10);
        // One slot 40 wide per category: 0..2 and 2..5 in category 1.
        assertPixels(RED, 50, 199, 50, 161, 31, 180, 69, 180);
        assertPixels(BLUE, 50, 159, 50, 101);
        // An empty value adds nothing and joins no series line.
        assertPixels(0, 50, 99, 29, 180, 71, 180, 250, 179);
        assertEquals(3, context.layers[OverlayRenderer.LAYER].size());

        BarChartModel percent = new BarChartModel(1, 1, series(0, 1, 3, 1), series(1, 3, 1, 1));
        draw(percent, 1);
        assertPixels(RED, 50, 151, 150, 51);
        assertPixels(BLUE, 50, 149, 50, 1, 150, 49);
    }

    @Test
    public void threeDColumnsHaveLitTopsShadedSidesAndCappedCylinders() {
        Series cylinder = series(1, 5, 5, Double.NaN);
        cylinder.shapeType = 3;
        BarChartModel model = new BarChartModel(1, 0, series(0, 5, 5, 5), cylinder);
        model.gapWidth = 50;
        model.threeD = true;
        draw(model, 10);
        // Box front 10..50 x 100..200, its top reaching 20 back up and right.
        assertPixels(RED, 30, 150, 11, 101);
        assertPixels(0xFFFF4040, 40, 90);
        // The cylinder over 50..110 hides the box's side, but has no third bar.
        assertPixels(0xFF9F0000, 260, 150);
        assertPixels(0xFF0000BF, 80, 90); // the cap
        assertPixels(0, 40, 79, 80, 78);
        assertEquals(0xFF, bitmap.getPixel(80, 150) >>> 24);
    }
}
