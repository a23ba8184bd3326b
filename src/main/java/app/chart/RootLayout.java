package app.chart;

import app.core.Placement;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the pair nodes of the context's tree inside bounds: measures their parts, then fits them
 * to the bounds and lines them up.
 */
public class RootLayout {
    public final Placement bounds;
    public final RenderContext context;

    public RootLayout(Placement bounds, RenderContext context) {
        this.bounds = bounds;
        this.context = context;
    }

    public LayoutTree tree() {
        return context.tree;
    }

    /** Clears what an earlier layout left on the parts. */
    public void prepare() {
        for (PartLayout part : parts()) {
            part.reset();
        }
    }

    public void setFrozen(boolean frozen) {
        tree().frozen = frozen;
    }

    /** Measures every part. */
    public void layout() {
        for (PartLayout part : parts()) {
            part.measure();
        }
    }

    /**
     * With fit, a scalable part wider than the bounds is scaled down to their width; a part without
     * a baseline takes the given one.
     */
    public void finish(boolean fit, Placement baseline) {
        for (PartLayout part : parts()) {
            if (fit && part.isScalable() && part.measuredWidth() > bounds.width) {
                part.scale(bounds.width / part.measuredWidth());
            }
            if (part.baseline.isEmpty()) {
                part.baseline = baseline;
            }
        }
    }

    /** Brings the depth of the span's depth elements down to the part's depth where that is fixed. */
    public static void clampDepth(Span span, PartLayout part) {
        if (!part.depth().isFixed()) {
            return;
        }
        for (SpanElement element : span) {
            if (element instanceof DepthElement) {
                DepthElement deep = (DepthElement) element;
                deep.depth = Math.min(deep.depth, part.depth().value());
            }
        }
    }

    private List<PartLayout> parts() {
        List<PartLayout> parts = new ArrayList<>();
        for (Node node : tree().nodes) {
            if (node.isPair()) {
                parts.add(((PairNode) node).first());
                parts.add(((PairNode) node).second());
            }
        }
        return parts;
    }
}
