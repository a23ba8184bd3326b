package app.core;

/**
 * The bounds of a metafile picture in its logical units.
 */
public class MetafileHeader {
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public MetafileHeader(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public int getRight() {
        return left + width;
    }

    public int getBottom() {
        return top + height;
    }
}
