package app.core;

/**
 * Two regions combined by a mode: 1 intersect, 2 union, 3 xor, 4 exclude, 5 complement (the
 * right less the left).
 */
public class CombinedRegionNode extends RegionNode {
    public final RegionNode left;
    public final RegionNode right;
    public final int mode;

    public CombinedRegionNode(RegionNode left, RegionNode right, int mode) {
        this.left = left;
        this.right = right;
        this.mode = mode;
    }
}
