package app.chart;

/**
 * An element that reaches depth below its baseline.
 */
public class DepthElement extends SpanElement {
    public int depth;

    public DepthElement(float width, float height) {
        super(width, height);
    }

    @Override
    public float measuredHeight() {
        return (height + depth) * scale();
    }
}
