package app.chart;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * How many elements of each span go on one line.
 */
public class SplitLimits {
    private final Map<Span, Integer> limits = new IdentityHashMap<>();

    public boolean hasLimit() {
        return !limits.isEmpty();
    }

    /** Sets the span's limit to count, or to limit where that is given and smaller. */
    public void setLimit(Span span, Integer limit, int count) {
        limits.put(span, limit == null ? count : Math.min(limit, count));
    }

    /** @return the span's limit, null for none */
    public Integer limitOf(Span span) {
        return limits.get(span);
    }

    public void reset() {
        limits.clear();
    }
}
