package app.chart;

import app.core.Point;

/**
 * The layout of a group of the host's frame: it takes the whole area.
 */
public class GroupLayout extends SubLayout {

    public GroupLayout(FrameHost parent, RenderContext context, Point bounds, boolean expanded) {
        super(parent, null, context, bounds, expanded);
    }

    @Override
    protected void measure() {
    }

    @Override
    protected Point place(Point area) {
        return area;
    }
}
