/*
 * Applies shape effects to a red square and checks pixels of the result. Effects go through
 * RenderTask.applyEffect or ReflectionEffect.render, and draw() paints the returned group into an
 * 80 by 80 bitmap. Geometry is in EMUs at E a pixel, and draw scales the canvas by 1/E so that one
 * EMU pixel lands on one bitmap pixel. The shared ctx holds the square's bounds and the switches
 * the tests flip between bitmap and vector paths: bitmapMode, host, mode and the device level.
 * JUnit makes a new instance for each test, so ctx changes stay within one test. The last tests
 * check compositeImages on PNG bytes and the cases where an effect is refused, logged or passed
 * through.
 */
package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.core.ArgbColor;
import app.core.Bounds;
import app.core.FloatRect;
import app.core.RgbColor;
import app.core.ShapeGroup;
import app.core.ShapeWrapper;
import app.core.SolidFill;
import util.security.PointPacking;

/**
 * Effects on a red square at (20, 20) pixels, 20 wide, in EMUs (E a pixel), drawn to 80 by 80 pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {
    private static final int E = 12700;
    private static final RgbColor RED = new RgbColor(255, 255, 0, 0);
    private final EffectContext ctx = new EffectContext();

    {
        // The bounds match the square that square(20, 20, ...) draws, covering pixels 20 to 40 on
        // both axes.
        ctx.bounds = new Bounds(PointPacking.pack(20 * E, 20 * E), PointPacking.pack(20 * E, 20 * E));
    }

    /**
     * y and height are in pixels and x is always 20 with width 20. Two calls can therefore stack
     * halves of one column.
     */
    private static ShapeGroup square(float y, float height, RgbColor color) {
        ShapeWrapper shape = ShapeWrapper.rectangle(new FloatRect(20 * E, y * E, 20 * E, height * E));
        shape.fill = new SolidFill(color);
        ShapeGroup group = new ShapeGroup();
        group.add(shape);
        return group;
    }

    private static Bitmap draw(ShapeGroup group) {
        Bitmap bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without this scale, EMU coordinates would draw 12700 times too large and fall off the
        // bitmap.
        canvas.scale(1f / E, 1f / E);
        group.draw(canvas, Paint.ANTI_ALIAS_FLAG);
        return bitmap;
    }

    /**
     * Compares blue, green and red each within 3 and ignores alpha, so blended or antialiased
     * pixels still pass.
     */
    private static void assertRgb(int rgb, int pixel) {
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(rgb >> shift & 255, pixel >> shift & 255, 3);
        }
    }

    private static ShapeColor color(int argb) {
        return new ShapeColor(new ArgbColor(argb));
    }

    @Test
    public void outerShadowIsTheSquareMovedInItsColour() {
        ctx.bitmapMode = true;
        ShadowLayer layer = new ShadowLayer();
        layer.color = color(0xFF0000FF);
        layer.distance = 10 * E;
        // The shadow covers 30 to 50 and pixel 25 is empty, so the result holds only the shadow
        // moved 10 to the right, not the square.
        Bitmap b = draw(new RenderTask(layer, ctx).applyEffect(square(20, 20, RED)));
        assertEquals(0xFF0000FF, b.getPixel(45, 30));
        assertEquals(0, b.getPixel(25, 30));

        ctx.bitmapMode = false;
        // Half alpha gives about 128 inside the shadow. The 4-pixel blur lets pixel 51, just past
        // the shadow's edge at 50, pick up some alpha.
        layer.color = color(0x800000FF);
        layer.blurRadius = 4 * E;
        b = draw(new RenderTask(layer, ctx).applyEffect(square(20, 20, RED)));
        assertEquals(128, Color.alpha(b.getPixel(40, 30)), 2);
        assertTrue(Color.alpha(b.getPixel(51, 30)) > 0);
        assertEquals(0, b.getPixel(25, 30));
    }

    @Test
    public void presetFourAddsALighterShadowTwiceAsFarDrawnFirst() {
        ShadowSpec spec = new ShadowSpec();
        spec.color = color(0xFF0000C8);
        spec.distance = 10 * E;
        spec.preset = 4;
        // Preset 4 adds a second shadow at 20 pixels, covering 40 to 60. Pixel 55 is only in that
        // one and shows its lighter colour. Pixel 45 lies in both and shows the nearer shadow's
        // colour, so the far one is drawn first.
        Bitmap b = draw(new RenderTask(spec, ctx).applyEffect(square(20, 20, RED)));
        assertEquals(0xFF0000C8, b.getPixel(45, 30));
        assertEquals(0xFF6666FF, b.getPixel(55, 30));
        assertEquals(0, b.getPixel(25, 30));
    }

    @Test
    public void glowSpreadsPastTheEdgeAsBitmapAndAsVectorShapes() {
        GlowSpec spec = new GlowSpec();
        spec.color = color(0xFF00FF00);
        spec.radius = 6 * E;
        ctx.bitmapMode = true;
        // In bitmap mode the glow fills the inside with its own colour. It stays visible at 17, 3
        // pixels out, and is gone by 10, 10 pixels out.
        Bitmap b = draw(new RenderTask(spec, ctx).applyEffect(square(20, 20, RED)));
        assertEquals(0xFF00FF00, b.getPixel(30, 30));
        assertTrue(Color.alpha(b.getPixel(17, 30)) > 16);
        assertEquals(0, b.getPixel(10, 30));

        // A host at level 2 with bitmapMode off takes the vector-shape path. Its glow keeps the
        // half alpha inside, reaches 12 and is clear at 4.
        RenderDevice device = new RenderDevice();
        device.capabilities.level = 2;
        ctx.host = device;
        ctx.bitmapMode = false;
        spec.color = color(0x8000FF00);
        b = draw(new RenderTask(spec, ctx).applyEffect(square(20, 20, RED)));
        assertEquals(128, Color.alpha(b.getPixel(30, 30)), 2);
        assertRgb(0xFF00, b.getPixel(18, 30));
        assertTrue(Color.alpha(b.getPixel(12, 30)) > 0);
        assertEquals(0, b.getPixel(4, 30));
        // Level 1 lays the alpha over the whole glow once too.
        device.capabilities.level = 1;
        // At level 1 the centre still reads about 128, so the alpha is applied once over the whole
        // glow and not once for each layer.
        b = draw(new RenderTask(spec, ctx).applyEffect(square(20, 20, RED)));
        assertEquals(128, Color.alpha(b.getPixel(30, 30)), 2);
    }

    @Test
    public void softEdgeFadesTheSquareTowardsItsEdge() {
        ImageSpec spec = new ImageSpec();
        spec.radius = 6 * E;
        // The centre stays red and nearly opaque. The edge at 20 falls below half alpha, and 15,
        // outside the square, stays empty.
        Bitmap b = draw(new RenderTask(spec, ctx).applyEffect(square(20, 20, RED)));
        assertRgb(0xFF0000, b.getPixel(30, 30));
        assertTrue(Color.alpha(b.getPixel(30, 30)) > 200);
        assertTrue(Color.alpha(b.getPixel(20, 30)) < 128);
        assertEquals(0, b.getPixel(15, 30));
    }

    @Test
    public void innerGlowLiesInsideTheEdge() {
        ImageParams params = new ImageParams();
        params.colorSource = color(0xFF00FF00);
        params.margin = 4 * E;
        // The inner glow is green at the edge, almost clear at the centre and empty just outside,
        // at 18. The bitmap run below gives the same alpha pattern.
        Bitmap b = draw(new ReflectionEffect(params, ctx).render(square(20, 20, RED)));
        assertRgb(0xFF00, b.getPixel(20, 30));
        assertTrue(Color.alpha(b.getPixel(20, 30)) > 64);
        assertTrue(Color.alpha(b.getPixel(30, 30)) < 8);
        assertEquals(0, b.getPixel(18, 30));

        ctx.bitmapMode = true;
        b = draw(new ReflectionEffect(params, ctx).render(square(20, 20, RED)));
        assertTrue(Color.alpha(b.getPixel(20, 30)) > 64);
        assertTrue(Color.alpha(b.getPixel(30, 30)) < 8);
    }

    @Test
    public void blurSoftensTheEdge() {
        ShadowParams params = new ShadowParams();
        // This radius is not multiplied by E, unlike the other effect distances in these tests.
        params.blur.radius = 4;
        // The centre stays pure red while the edge at 20 drops to partial alpha. The blur reaches
        // 17 and is gone by 12.
        Bitmap b = draw(new ReflectionEffect(params, ctx).render(square(20, 20, RED)));
        assertEquals(0xFFFF0000, b.getPixel(30, 30));
        int edge = Color.alpha(b.getPixel(20, 30));
        assertTrue(edge > 64 && edge < 200);
        assertTrue(Color.alpha(b.getPixel(17, 30)) > 0);
        assertEquals(0, b.getPixel(12, 30));
    }

    @Test
    public void reflectionIsAFlippedFadingCopyBelow() {
        // The shape is red from 20 to 30 and blue from 30 to 40. Flipped 4 below its bottom edge,
        // the reflection starts at 44 with blue.
        ShapeGroup shape = square(20, 10, RED);
        shape.add(square(30, 10, new RgbColor(255, 0, 0, 255)).items.get(0));
        ReflectionParams params = new ReflectionParams();
        params.distance = 4 * E;
        params.endAlpha = 0.5;
        // Pixel 42 is in the 4-pixel gap and is empty. 46 is blue and nearly opaque, and 62, in
        // the red half, has faded to about 140 on its way to endAlpha 0.5.
        Bitmap b = draw(new ReflectionEffect(params, ctx).render(shape));
        assertEquals(0, b.getPixel(30, 42));
        assertRgb(0xFF, b.getPixel(30, 46));
        assertTrue(Color.alpha(b.getPixel(30, 46)) > 220);
        assertRgb(0xFF0000, b.getPixel(30, 62));
        assertEquals(140, Color.alpha(b.getPixel(30, 62)), 12);
    }

    @Test
    public void compositeCapsTheFirstImagesAlphaByTheSecond() {
        byte[] a = png(Color.argb(180, 10, 20, 30), 1);
        // The mask's alpha of 100 caps the first image's 180 while its colour is kept. The mask is
        // 2 by 2 and the image 1 by 1, and the sizes are allowed to differ.
        byte[] result = RenderTask.compositeImages(a, png(Color.argb(100, 0, 0, 0), 2), false);
        int pixel = app.core.ImageBase.decode(result).getPixel(0, 0);
        assertEquals(100, Color.alpha(pixel));
        assertRgb(0x0A141E, pixel);
        // With the flag set the mask counts inverted: 255 - 200 = 55, which is below 180 and so
        // becomes the alpha.
        pixel = app.core.ImageBase.decode(RenderTask.compositeImages(a, png(Color.argb(200, 0, 0, 0), 1), true)).getPixel(0, 0);
        assertEquals(55, Color.alpha(pixel));
        // Two bytes that are not an image make compositeImages throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> RenderTask.compositeImages(new byte[]{1, 2}, a, false));
    }

    private static byte[] png(int argb, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(argb);
        return ImageUtils.encode(bitmap);
    }

    @Test
    public void refusedAndSimplifiedCases() {
        ReflectionParams params = new ReflectionParams();
        params.alignment = 3;
        // Alignment 3 makes the reflection give null instead of a group.
        assertNull(new ReflectionEffect(params, ctx).render(square(20, 20, RED)));
        params.alignment = 7;
        params.blurRadius = 4 * E;
        params.endAlpha = 1;
        ctx.mode = 0;
        // With mode 0, alignment 7, a blur and endAlpha 1 still draw the reflection as solid red
        // at (30, 50). They also log two messages to ctx.holder's logger.
        assertEquals(0xFFFF0000, draw(new ReflectionEffect(params, ctx).render(square(20, 20, RED))).getPixel(30, 50));
        assertEquals(2, ctx.holder.getLogger().messages.size());

        ShapeGroup shape = square(20, 20, RED);
        // Default ShadowParams return the given group itself. Under mode 2 an empty group is also
        // returned as it is, and default SoftEdgeParams give null.
        assertSame(shape, new ReflectionEffect(new ShadowParams(), ctx).render(shape));
        ctx.mode = 2;
        ShapeGroup empty = new ShapeGroup();
        assertSame(empty, new ReflectionEffect(new ShadowParams(), ctx).render(empty));
        assertNull(new ReflectionEffect(new SoftEdgeParams(), ctx).render(shape));
    }
}
