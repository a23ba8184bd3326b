/*
 * Tests ShapeRenderer turning fill descriptions into Android brushes: solid colours become paints,
 * patterns and images become bitmaps, and raster fills become shaders. It also checks that a path
 * gradient is rasterised into PNG bytes and that a fill type with no handler is refused. The
 * decode helper reads a RasterShader's PNG back through BitmapFactory so that single pixels can be
 * checked.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import util.security.PointPacking;

/**
 * Shape fills to Android brushes; a path gradient rasterised to a PNG fill.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeRendererTest {
    private static final RgbColor RED = new RgbColor(255, 255, 0, 0);
    private static final RgbColor BLUE = new RgbColor(255, 0, 0, 255);

    @Test
    public void rectangleFilledIntoAPngWithTheMatrixOntoIt() {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        RasterShader raster = ShapeRenderer.drawRectToImage(new FloatRect(10, 10, 50, 25), paint, null);
        Bitmap png = decode(raster);
        assertEquals(100, png.getWidth());
        assertEquals(100, png.getHeight());
        // The corners and the centre are all red, so the rectangle fills the whole 100 by 100
        // image rather than part of it.
        for (int[] at : new int[][]{{0, 0}, {99, 99}, {50, 50}, {0, 99}}) {
            assertEquals(Color.RED, png.getPixel(at[0], at[1]));
        }
        assertArrayEquals(new float[]{2, 0, 0, 4, -20, -40}, raster.matrixValues, 1e-5f);
    }

    @Test
    public void eachFillTypeBecomesItsBrush() {
        assertNull(ShapeRenderer.createBrush(null));
        assertEquals(0xFFFF0000, ShapeRenderer.createBrush(new SolidShader(RED)).paint.getColor());

        Brush hatch = ShapeRenderer.createBrush(new PatternShader(0, RED, BLUE));
        // In pattern 0's first column, row 4 carries the foreground colour and row 0 the
        // background colour.
        assertEquals(Color.RED, hatch.bitmap.getPixel(0, 4));
        assertEquals(Color.BLUE, hatch.bitmap.getPixel(0, 0));

        Bitmap image = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        assertEquals(3, ShapeRenderer.createBrush(new ImageShader(image)).bitmap.getWidth());
        // An image that cannot be serialised falls back to the "no image" placeholder.
        Brush placeholder = ShapeRenderer.createBrush(new ImageShader(null));
        byte[] noImage = ImageSizeReader.loadNoImage();
        assertEquals(BitmapFactory.decodeByteArray(noImage, 0, noImage.length).getWidth(), placeholder.bitmap.getWidth());

        // matrixValues is set before the brush is made, and the resulting paint carries a shader
        // rather than a plain colour.
        RasterShader raster = new RasterShader(ImageSerializer.serialize(new ImageShader(image)), 0);
        raster.matrixValues = new float[]{2, 0, 0, 2, 0, 0};
        assertNotNull(ShapeRenderer.createBrush(raster).paint.getShader());
        // An anonymous ShapeFill of type 9 matches no case, so createBrush throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ShapeRenderer.createBrush(new ShapeFill(9) {
        }));
    }

    @Test
    public void pathGradientRasterisedFromTheOutlineToTheCentre() {
        PathData rect = new PathData();
        rect.paths.add(Path.fromRect(new FloatRect(0, 0, 40, 20)));
        // The centre point (20, 10) is the middle of the 40 by 20 rectangle, where the centre
        // colour should appear.
        PathShader shape = new PathShader(rect, PointPacking.pack(20, 10));
        shape.centerColor = RgbColor.WHITE;
        shape.surroundColors = new RgbColor[]{BLUE};
        RasterShader raster = ShapeRenderer.rasterizeShapeDefault(shape);
        Bitmap png = decode(raster);
        assertEquals(100, png.getWidth());
        // Image pixel (50, 50) falls on the gradient's centre and (1, 50) on the left outline, so
        // the pixels run from white to the blue surround.
        int center = png.getPixel(50, 50), edge = png.getPixel(1, 50);
        assertTrue(Integer.toHexString(center), Color.red(center) > 240 && Color.blue(center) > 240);
        assertTrue(Integer.toHexString(edge), Color.red(edge) < 40 && Color.blue(edge) > 200);
    }

    @Test
    public void gradientBrushFallsBackWithoutSurroundColours() {
        PathData rect = new PathData();
        rect.paths.add(Path.fromRect(new FloatRect(0, 0, 10, 10)));
        PathShader shape = new PathShader(rect, PointPacking.pack(5, 5));
        // With an empty surround array there is no gradient to draw, so the brush falls back to
        // Images.empty and the fallback paint colour.
        shape.surroundColors = new RgbColor[0];
        GradientBrush brush = new GradientBrush(shape);
        assertSame(Images.empty, brush.bitmap);
        assertEquals(Brush.FALLBACK.paint.getColor(), brush.paint.getColor());
    }

    private static Bitmap decode(RasterShader raster) {
        return BitmapFactory.decodeByteArray(raster.image, 0, raster.image.length);
    }
}
