package app.core;

/**
 * The region inside a path.
 */
public class PathRegionNode extends RegionNode {
    public final Path path;

    public PathRegionNode(Path path) {
        this.path = path;
    }
}
