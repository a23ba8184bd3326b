package app.chart;

import app.core.Placement;
import util.security.PointPacking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One side of pair nodes: the spans of their rungs on this side, measured with each span broken
 * into lines of at most its split limit of elements (all in one line through a linearizer).
 */
public class PartLayout {
    public static final int ALIGNED = 1, JUSTIFIED = 2;
    public final int id;
    public int alignment;
    public boolean scalable;
    /** The band the part lines up on; empty for none. */
    public Placement baseline = Placement.EMPTY;
    public Linearizer linearizer;
    public final HashMap<Integer, Object> properties = new HashMap<>();
    public boolean collapsed;
    public boolean collapsible;
    public boolean named;
    /** Whether the part is drawn at script size. */
    public boolean superscripted;
    private final List<PairNode> nodes = new ArrayList<>();
    private final SplitLimits splits = new SplitLimits();
    private final Depth depth = new Depth();
    private float width;
    private float height;

    public PartLayout(int id) {
        this.id = id;
    }

    /** The depth of the part's elements: fixed to a value, or each element's own. */
    public static final class Depth {
        public boolean fixed;
        public int value;

        public boolean isFixed() {
            return fixed;
        }

        public int value() {
            return value;
        }
    }

    public int id() {
        return id;
    }

    /** Adds a pair node whose rungs hold spans of this part. */
    public void attach(Node node) {
        nodes.add((PairNode) node);
    }

    public boolean isAligned() {
        return alignment == ALIGNED;
    }

    public boolean isJustified() {
        return alignment == JUSTIFIED;
    }

    public boolean isScalable() {
        return scalable;
    }

    public SplitLimits splits() {
        return splits;
    }

    public Depth depth() {
        return depth;
    }

    public float measuredWidth() {
        return width;
    }

    public float measuredHeight() {
        return height;
    }

    /** @return this part's spans of the attached nodes' rungs: the span and its end on the first side */
    List<Span> spans() {
        List<Span> spans = new ArrayList<>();
        for (PairNode node : nodes) {
            for (Rung rung : node.rows) {
                if (node.first() == this) {
                    spans.add(rung.firstSpan);
                    spans.add(rung.firstEnd);
                } else {
                    spans.add(rung.secondSpan);
                }
            }
        }
        return spans;
    }

    /** Measures the spans: lines side by side in width, one below the other; nothing when collapsed. */
    void measure() {
        width = height = 0;
        if (collapsed) {
            return;
        }
        if (linearizer != null) {
            long size = linearizer.measure();
            width = Float.intBitsToFloat((int) size);
            height = PointPacking.unpackY(size);
        } else {
            for (Span span : spans()) {
                Integer limit = splits.limitOf(span);
                int perLine = limit == null || limit < 1 ? Math.max(1, span.size()) : limit;
                for (int i = 0; i < span.size(); i += perLine) {
                    float lineWidth = 0, lineHeight = 0;
                    for (SpanElement element : span.subList(i, Math.min(span.size(), i + perLine))) {
                        lineWidth += element.measuredWidth();
                        lineHeight = Math.max(lineHeight, element.measuredHeight());
                    }
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                }
            }
        }
        if (superscripted) {
            scale(SpanElement.SCRIPT_SCALE);
        }
    }

    void scale(float factor) {
        width *= factor;
        height *= factor;
    }

    /** Forgets the nodes, limits, linearizer, baseline, size and flags of an earlier layout. */
    void reset() {
        nodes.clear();
        splits.reset();
        properties.clear();
        linearizer = null;
        baseline = Placement.EMPTY;
        width = height = 0;
        collapsed = collapsible = named = superscripted = false;
    }
}
