package app.chart;

import app.core.Placement;
import util.security.PointPacking;

/**
 * The layout of a named node: its text, the name, in one line in the middle of the area.
 */
public class NamedLayout extends SubLayout {
    private long size;

    public NamedLayout(FrameHost parent, Node node, RenderContext context, Placement bounds, boolean expanded) {
        super(parent, node, context, bounds, expanded);
    }

    @Override
    protected void measure() {
        size = LabelRenderer.measure(context, node.text);
    }

    @Override
    protected Placement place(Placement area) {
        float width = Math.min(Float.intBitsToFloat((int) size), area.width);
        float height = Math.min(PointPacking.unpackY(size), area.height);
        return new Placement(area.x + (area.width - width) / 2, area.y + (area.height - height) / 2, width, height);
    }
}
