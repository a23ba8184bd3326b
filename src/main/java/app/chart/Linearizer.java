package app.chart;

import util.security.PointPacking;

/**
 * Lays a part's spans out in one line, whatever their limits.
 */
public class Linearizer {
    private final PartLayout part;

    public Linearizer(PartLayout part) {
        this.part = part;
    }

    /** @return the packed size of the part's elements side by side: their widths added, the tallest height */
    public long measure() {
        float width = 0, height = 0;
        for (Span span : part.spans()) {
            for (SpanElement element : span) {
                width += element.measuredWidth();
                height = Math.max(height, element.measuredHeight());
            }
        }
        return PointPacking.pack(width, height);
    }
}
