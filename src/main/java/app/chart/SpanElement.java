package app.chart;

/**
 * An element of a {@link Span} (not the Element of a drawing): its size at script level 0 and
 * its script level, each level drawn at {@link #SCRIPT_SCALE} of the one below.
 */
public class SpanElement {
    public static final float SCRIPT_SCALE = 0.7f;
    public float width;
    public float height;
    public int level;
    /** Whether it holds no spans of its own. */
    public boolean leaf = true;

    public SpanElement(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static boolean isAbsent(DepthElement element) {
        return element == null;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public float measuredWidth() {
        return width * scale();
    }

    public float measuredHeight() {
        return height * scale();
    }

    float scale() {
        return (float) Math.pow(SCRIPT_SCALE, level);
    }
}
