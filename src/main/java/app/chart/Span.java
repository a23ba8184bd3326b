package app.chart;

import java.util.ArrayList;

/**
 * A run of elements of a rung; bounded where a closing element ends it.
 */
public class Span extends ArrayList<SpanElement> {
    public boolean bounded;

    public boolean isBounded() {
        return bounded;
    }

    public SpanElement head() {
        return get(0);
    }

    /** @return the span itself, as the list of its elements */
    public Span elements() {
        return this;
    }

    public int count() {
        return size();
    }

    public int lastIndex() {
        return size() - 1;
    }

    public int length() {
        return size();
    }
}
