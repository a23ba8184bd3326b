package app.core;

/**
 * The region of no points.
 */
public final class EmptyRegionNode extends RegionNode {
    public static final RegionNode INSTANCE = new EmptyRegionNode();

    private EmptyRegionNode() {
    }
}
