package app.core;

/**
 * An EMF+ custom line cap: a path filled or stroked at a line's end, with the stroke settings
 * it is drawn with.
 */
public class CustomLineCap {
    public final Path path;
    public final boolean fill;
    public float baseInset;
    public float widthScale;
    public int startCap;
    public int endCap;
    public int strokeJoin;
    public float miterLimit;

    public CustomLineCap(Path path, boolean fill) {
        this.path = path;
        this.fill = fill;
    }
}
