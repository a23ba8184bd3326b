package app.chart;

import app.core.Placement;

/**
 * The layout of a group of the host's frame: it takes the whole area.
 */
public class GroupLayout extends SubLayout {

    public GroupLayout(FrameHost parent, RenderContext context, Placement bounds, boolean expanded) {
        super(parent, null, context, bounds, expanded);
    }

    @Override
    protected void measure() {
    }

    @Override
    protected Placement place(Placement area) {
        return area;
    }
}
