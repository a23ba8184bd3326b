package app.core;

/**
 * A shape's fill definition. {@link #type}: 0 solid, 1 image, 2 raster, 3 pattern, 4 path gradient.
 */
public abstract class ShapeFill extends Brush {
    public final int type;

    protected ShapeFill(int type) {
        this.type = type;
    }
}
