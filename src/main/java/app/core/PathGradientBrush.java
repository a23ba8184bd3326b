package app.core;

/**
 * An EMF+ path gradient: from the centre colour at the centre point to the surround colours on
 * the boundary path.
 */
public class PathGradientBrush extends GradientBrushBase {
    public final Path path;
    public final long centerPoint;
    public RgbColor centerColor;
    public RgbColor[] surroundColors;

    public PathGradientBrush(Path path, long centerPoint) {
        this.path = path;
        this.centerPoint = centerPoint;
    }
}
