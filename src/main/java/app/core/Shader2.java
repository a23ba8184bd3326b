package app.core;

/**
 * A shape's fill definition. {@link #type}: 0 solid, 1 image, 2 raster, 3 pattern, 4 path gradient.
 */
public abstract class Shader2 extends Brush {
    public final int type;

    protected Shader2(int type) {
        this.type = type;
    }
}
