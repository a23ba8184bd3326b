package app.chart;

import app.core.Placement;

/**
 * A laid-out node of a diagram: its name, the data-model node it shows, its parent, and its
 * packed offset (from the parent) and size, in EMU.
 */
public class LayoutNode {
    public final String name;
    public final ModelNode type;
    public final LayoutNode parent;
    public long offset;
    public long size;

    public LayoutNode(String name, ModelNode type, LayoutNode parent, long offset, long size) {
        this.name = name;
        this.type = type;
        this.parent = parent;
        this.offset = offset;
        this.size = size;
    }

    /** @return the node's box at its offset */
    public Placement getBounds() {
        return new Placement(offset, size);
    }
}
