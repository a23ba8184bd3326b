package app.core;

/**
 * An EMF+ linear gradient from the start colour to the end colour across the bounds.
 */
public class LinearGradientBrush extends GradientBrushBase {
    public final Bounds bounds;
    public final RgbColor startColor;
    public final RgbColor endColor;

    public LinearGradientBrush(Bounds bounds, RgbColor startColor, RgbColor endColor) {
        this.bounds = bounds;
        this.startColor = startColor;
        this.endColor = endColor;
    }
}
