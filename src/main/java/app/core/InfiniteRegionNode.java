package app.core;

/**
 * The region of every point.
 */
public final class InfiniteRegionNode extends RegionNode {
    public static final RegionNode INSTANCE = new InfiniteRegionNode();

    private InfiniteRegionNode() {
    }
}
