package app.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of a pair node: spans of the first part (the span and its end) paired with a span of the
 * second, the limits asked for each side (null for none), and the exponents over them.
 */
public class Rung {
    public final Span firstSpan = new Span();
    public final Span firstEnd = new Span();
    public final Span secondSpan = new Span();
    public final List<Exponent> exponents = new ArrayList<>();
    public Integer firstLimit;
    public Integer secondLimit;
    /** How many splits the rung has had. */
    public int splitCount;
    public boolean active = true;
    public boolean forced;
    /** Whether the rung stands apart from its owner's other children. */
    public boolean detached;

    /** @return the number of elements the rung pairs: those of its second span */
    public int count() {
        return secondSpan.size();
    }

    public Span firstSpan() {
        return firstSpan;
    }

    public Span firstEnd() {
        return firstEnd;
    }

    public Span secondSpan() {
        return secondSpan;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isForced() {
        return forced;
    }
}
