/*
 * Holds one rectangular region as a node, with its bounds fixed once made.
 */
package app.core;

/**
 * A rectangular region.
 */
public class RectRegionNode extends RegionNode {
    public final Bounds rect;

    public RectRegionNode(Bounds rect) {
        this.rect = rect;
    }
}
