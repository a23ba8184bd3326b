package app.chart;

import app.core.Placement;
import app.core.ShapeGroup;
import util.security.PointPacking;

/**
 * The layout of a node in a frame: the margins it needs around it for its label, and its placement
 * inside the frame's bounds less the margins, in the frame's own space (its origin at the bounds'
 * top left).
 */
public abstract class SubLayout {
    public final FrameHost parent;
    public final Node node;
    public final RenderContext context;
    public Placement bounds;
    public final boolean expanded;
    protected float left;
    protected float top;
    protected float right;
    protected float bottom;
    protected Placement placement = Placement.EMPTY;

    protected SubLayout(FrameHost parent, Node node, RenderContext context, Placement bounds, boolean expanded) {
        this.parent = parent;
        this.node = node;
        this.context = context;
        this.bounds = bounds;
        this.expanded = expanded;
    }

    /** Measures the node. */
    protected abstract void measure();

    /** @return where the node goes in the area */
    protected abstract Placement place(Placement area);

    /**
     * Measures the node and the room its label takes: a line above it, or the label's width and
     * offset at its left (label position 1) or right (2).
     */
    public void initialize() {
        measure();
        if (node == null || node.hidesLabel()) {
            return;
        }
        Label label = node.label;
        long size = LabelRenderer.measure(context, label.text);
        float side = Float.intBitsToFloat((int) size) + label.offset;
        if (label.position == 1) {
            left = side;
        } else if (label.position == 2) {
            right = side;
        } else {
            top = PointPacking.unpackY(size);
        }
    }

    public float leftMargin() {
        return left;
    }

    public float topMargin() {
        return top;
    }

    public float rightMargin() {
        return right;
    }

    public float bottomMargin() {
        return bottom;
    }

    public void setMargins(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /** Begins a group for what is drawn for the node, in the current group. */
    public void beforeLayout() {
        ShapeGroup group = new ShapeGroup();
        context.current().add(group);
        context.stack.push(group);
    }

    /** Places the node in the bounds' size less the margins. */
    public void layout() {
        placement = place(new Placement(left, top, Math.max(0, bounds.width - left - right),
                Math.max(0, bounds.height - top - bottom)));
    }

    public Placement placement() {
        return placement;
    }

    /** @return the packed point the label is centred on: in the middle of the margin on its side */
    public long anchor() {
        int position = node == null || node.label == null ? 0 : node.label.position;
        Placement p = placement;
        if (position == 1) {
            return PointPacking.pack(p.x - left / 2, p.y + p.height / 2);
        }
        if (position == 2) {
            return PointPacking.pack(p.right() + right / 2, p.y + p.height / 2);
        }
        return PointPacking.pack(p.x + p.width / 2, p.y - top / 2);
    }

    /** Ends the node's group. */
    public void afterLayout() {
        context.pop();
    }
}
