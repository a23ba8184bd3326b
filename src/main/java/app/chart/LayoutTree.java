package app.chart;

import app.core.Placement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The nodes that root layouts lay out; frozen while one does, when no node may be added.
 */
public class LayoutTree {
    private final List<Node> list = new ArrayList<>();
    public final List<Node> nodes = Collections.unmodifiableList(list);
    boolean frozen;

    public void add(Node node) {
        if (frozen) {
            throw new IllegalStateException("The layout tree is being laid out");
        }
        list.add(node);
    }

    /**
     * @return the band the parts of the node line up on: as wide as the bounds and as tall as the
     *         node's tallest element, centred in the bounds when aligned, else at their top
     */
    public Placement computeBaseline(Node node, Placement bounds, RenderContext context, boolean aligned) {
        float height = 0;
        for (Rung rung : node.rows) {
            for (Span span : new Span[]{rung.firstSpan, rung.firstEnd, rung.secondSpan}) {
                for (SpanElement element : span) {
                    height = Math.max(height, element.measuredHeight());
                }
            }
        }
        return new Placement(bounds.x, aligned ? bounds.y + (bounds.height - height) / 2 : bounds.y, bounds.width, height);
    }
}
