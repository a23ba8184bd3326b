package app.core;

/**
 * A node of an EMF+ region tree. Combining with an empty or infinite region gives the result at
 * once; other combinations become a {@link CombinedRegionNode} of mode 1 intersect, 2 union, 3 xor
 * or 4 exclude (the region less the other).
 */
public abstract class RegionNode {

    public RegionNode intersect(RegionNode other) {
        return combine(other, 1);
    }

    public RegionNode union(RegionNode other) {
        return combine(other, 2);
    }

    public RegionNode xor(RegionNode other) {
        return combine(other, 3);
    }

    public RegionNode exclude(RegionNode other) {
        return combine(other, 4);
    }

    private RegionNode combine(RegionNode other, int mode) {
        boolean empty = this == EmptyRegionNode.INSTANCE, otherEmpty = other == EmptyRegionNode.INSTANCE;
        if (otherEmpty || empty) {
            if (mode == 1 || empty && mode == 4) {
                return EmptyRegionNode.INSTANCE;
            }
            return otherEmpty ? this : other;
        }
        if (mode == 1 && (this == InfiniteRegionNode.INSTANCE || other == InfiniteRegionNode.INSTANCE)) {
            return this == InfiniteRegionNode.INSTANCE ? other : this;
        }
        if (mode == 2 && (this == InfiniteRegionNode.INSTANCE || other == InfiniteRegionNode.INSTANCE)) {
            return InfiniteRegionNode.INSTANCE;
        }
        if (mode == 4 && other == InfiniteRegionNode.INSTANCE) {
            return EmptyRegionNode.INSTANCE;
        }
        return new CombinedRegionNode(this, other, mode);
    }
}
