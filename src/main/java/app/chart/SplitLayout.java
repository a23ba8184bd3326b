package app.chart;

import app.core.Placement;

/**
 * The layout of a split pair node: its first part at the left of the area, its second part to the
 * right of it, on the second part's baseline where it has one.
 */
public class SplitLayout extends SubLayout {

    public SplitLayout(PairNode node, RenderContext context, Placement bounds, boolean expanded) {
        super(null, node, context, bounds, expanded);
    }

    /** The parts are measured by the root layout. */
    @Override
    protected void measure() {
    }

    @Override
    protected Placement place(Placement area) {
        PartLayout first = ((PairNode) node).first(), second = ((PairNode) node).second();
        float firstWidth = Math.min(first.measuredWidth(), area.width);
        Placement left = new Placement(area.x, area.y, firstWidth, first.measuredHeight());
        float y = second.baseline.isEmpty() ? area.y : second.baseline.y - bounds.y;
        Placement right = new Placement(left.right(), y, Math.min(second.measuredWidth(), area.width - firstWidth),
                second.measuredHeight());
        return Placement.union(left, right);
    }
}
