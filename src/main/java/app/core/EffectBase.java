package app.core;

import app.chart.EffectContext;
import rendering.ShapeRasterizer;

/**
 * The base of the DrawingML effects: an effect makes the shapes it draws for a shape tree. Lengths
 * are in the context's units; images are drawn at 96 DPI, {@link EffectContext#scale} units a
 * pixel. Each member also stands under the name the other effect class calls it by.
 */
public abstract class EffectBase {
    public final EffectContext context;

    protected EffectBase(EffectContext context) {
        this.context = context;
    }

    /** @return the shapes the effect draws for the given ones */
    public abstract ShapeGroup render(ShapeGroup shape);

    /** The same as {@link #render}. */
    public ShapeGroup applyEffect(ShapeGroup shape) {
        return render(shape);
    }

    /** @return a length in whole pixels */
    public int convert(double length) {
        return (int) Math.round(length / context.scale);
    }

    /** The same as {@link #convert}. */
    public int toPixels(double length) {
        return convert(length);
    }

    /** @return the shapes as a PNG at 96 DPI on a transparent background, covering their bounds */
    public byte[] renderToBytes(ShapeGroup shapes) {
        return rasterize(shapes, 96, RgbColor.TRANSPARENT);
    }

    /** The same as {@link #renderToBytes}. */
    public byte[] renderToImage(ShapeGroup shapes) {
        return renderToBytes(shapes);
    }

    /** @return the shapes as a PNG at the resolution given, covering their {@link #getBounds() bounds} */
    public byte[] rasterize(ShapeGroup shapes, float dpi, RgbColor background) {
        return ShapeRasterizer.render(shapes, dpi, background, context.renderSettings, context.getOptions(), getStyle());
    }

    /** @return the bounds the effects place their images by: what is drawn, pens and images with it, cut to clips */
    public BoundsCalculator getBounds() {
        return new BoundsCalculator(true, true);
    }

    /** The same as {@link #getBounds()}. */
    public BoundsCalculator getBoundsProvider() {
        return getBounds();
    }

    /** @return whether blurs are drawn: in every mode but the simplified mode 0 */
    public boolean hasAlpha() {
        return context.getMode() != 0;
    }

    /** The same as {@link #hasAlpha()}. */
    public boolean usesRasterEffects() {
        return hasAlpha();
    }

    /** @return the pixels a unit that shapes are drawn at, at 96 DPI */
    public float getStyle() {
        return context.getScale();
    }
}
