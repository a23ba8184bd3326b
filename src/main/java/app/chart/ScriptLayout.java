package app.chart;

import app.core.Placement;
import util.security.PointPacking;

/**
 * The layout of a super- or subscript node: its text in one line at script size, at the top of the
 * area for a superscript, at its bottom for a subscript.
 */
public class ScriptLayout extends SubLayout {
    private long size;

    public ScriptLayout(FrameHost parent, Node node, RenderContext context, Placement bounds, boolean expanded) {
        super(parent, node, context, bounds, expanded);
    }

    /** @return the height of a frame's header in bounds of this size: a tenth of the smaller side */
    public static float headerHeight(float width, float height) {
        return Math.min(width, height) / 10;
    }

    @Override
    protected void measure() {
        size = LabelRenderer.measure(context, node.text);
    }

    @Override
    protected Placement place(Placement area) {
        float width = Math.min(Float.intBitsToFloat((int) size) * SpanElement.SCRIPT_SCALE, area.width);
        float height = Math.min(PointPacking.unpackY(size) * SpanElement.SCRIPT_SCALE, area.height);
        return new Placement(area.x, node.isSuperscript() ? area.y : area.bottom() - height, width, height);
    }
}
