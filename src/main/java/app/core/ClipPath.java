package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A clipping area: the intersection of the areas of its paths. Without paths nothing is clipped.
 */
public class ClipPath {
    public final List<PathData> paths;

    public ClipPath(List<PathData> paths) {
        this.paths = paths;
    }

    public ClipPath intersect(ClipPath other) {
        if (other.paths.isEmpty()) {
            return this;
        }
        if (paths.isEmpty()) {
            return other;
        }
        List<PathData> both = new ArrayList<>(paths);
        both.addAll(other.paths);
        return new ClipPath(both);
    }
}
