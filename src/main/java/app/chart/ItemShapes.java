package app.chart;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import app.core.ColorConverter;
import app.core.Matrix;
import app.core.Path;
import app.core.PathOps;
import app.core.Placement;
import app.core.RgbColor;
import app.core.ShapeFill;
import app.core.ShapeRenderer;
import app.core.ShapeWrapper;
import app.core.SolidShader;

/**
 * The 3D shapes of a series' bars. A bar's front face lies at the depth of the series' row
 * ({@link #transform}); its back face one bar depth further ({@link #projection}).
 */
public class ItemShapes {
    public final Matrix transform = new Matrix();
    public final Matrix projection = new Matrix();
    public final Series series;
    public final RenderContext context;

    /** @param gapDepth the gap between rows, in percent of a bar's depth (the mapper's bar width) */
    public ItemShapes(CoordinateMapper mapper, Series series, RenderContext context, int row, Integer gapDepth) {
        this.series = series;
        this.context = context;
        float depth = mapper.barWidth, shift = row * depth * (1 + gapDepth / 100f);
        transform.translate(mapper.depthX * shift, mapper.depthY * shift);
        projection.translate(mapper.depthX * depth, mapper.depthY * depth);
    }

    /** @return the plot point on the front face of the row */
    public long project(long point) {
        return transform.mapPoint(point);
    }

    /** @return the colours that series without a fill of their own take */
    public RgbColor[] getShading() {
        return context.theme.getPalette();
    }

    /**
     * @param lighten whether the face is lightened (an end face) or darkened
     * @param light   the light on the face: 100 keeps the series' colour, 0 half of it
     * @return the closed face through the corners, filled with the point's colour
     */
    public ShapeWrapper createFace(long[] corners, boolean lighten, int point, float light) {
        ShapeWrapper face = new ShapeWrapper(PathOps.of(new Path(corners.clone(), new byte[]{0, 1, 1, (byte) (1 | Path.CLOSE)})));
        ChartUtils.applyStyle(face, series.getStyle(point), getShading(), series.id);
        face.fill = lighten ? mix(face.fill, RgbColor.WHITE, light) : darken(face.fill, light);
        return face;
    }

    /**
     * @return whether the placement is no real one: its size is not a number, as that of a face
     * that fractions of a bar of no length (0 / 0) moved. A face shrunk to a point is a real one.
     */
    public static boolean isEmpty(Placement bounds) {
        return !Float.isFinite(bounds.width) || !Float.isFinite(bounds.height);
    }

    /**
     * @return a solid fill turned into one that is darker at the sides of the bounds than near the
     * middle: across columns (vertical) or bars; other fills unchanged
     */
    public static ShapeFill shadeFill(ShapeFill fill, boolean vertical, Placement bounds) {
        if (!(fill instanceof SolidShader)) {
            return fill;
        }
        int color = ColorConverter.toArgb(((SolidShader) fill).color);
        int dark = ColorConverter.toArgb(((SolidShader) darken(fill, 0)).color);
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(bounds.x, bounds.y, vertical ? bounds.right() : bounds.x,
                vertical ? bounds.y : bounds.bottom(), new int[]{dark, color, dark}, new float[]{0, 0.4f, 1},
                Shader.TileMode.CLAMP));
        return ShapeRenderer.drawRectToImage(bounds, paint, null);
    }

    /** @return a solid fill darkened: the colour kept at 50 + light / 2 percent; other fills unchanged */
    public static ShapeFill darken(ShapeFill fill, float light) {
        return mix(fill, RgbColor.BLACK, light);
    }

    private static ShapeFill mix(ShapeFill fill, RgbColor with, float light) {
        if (!(fill instanceof SolidShader)) {
            return fill;
        }
        RgbColor c = ((SolidShader) fill).color;
        float keep = (100 + light) / 200;
        return new SolidShader(new RgbColor(c.alpha(), Math.round(c.red() * keep + with.red() * (1 - keep)),
                Math.round(c.green() * keep + with.green() * (1 - keep)), Math.round(c.blue() * keep + with.blue() * (1 - keep))));
    }
}
