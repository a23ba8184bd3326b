package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A clipping area: the intersection of the areas of its paths. Without paths nothing is clipped.
 */
public class ClipPath {
    private static final android.graphics.Path.Op[] OPS = {android.graphics.Path.Op.INTERSECT,
            android.graphics.Path.Op.UNION, android.graphics.Path.Op.XOR, android.graphics.Path.Op.DIFFERENCE};
    public final List<PathData> paths;

    public ClipPath(List<PathData> paths) {
        this.paths = paths;
    }

    /** The area of one path. */
    public ClipPath(PathOps path) {
        this(new ArrayList<>(List.of(path)));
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

    /**
     * Combines other's area into this one as a region operation does: mode 1 intersects, 2 unites,
     * 3 keeps what lies in one of them only, 4 takes other away, 5 takes other alone.
     */
    public void combine(ClipPath other, int mode) {
        if (mode == 5 || mode == 1 && paths.isEmpty()) {
            paths.clear();
            paths.addAll(other.paths);
            return;
        }
        if (paths.isEmpty()) {
            if (mode == 2) {
                return;
            }
            // The whole plane, as far as drawing reaches.
            paths.add(PathOps.fromRect(new FloatRect(-1e7f, -1e7f, 2e7f, 2e7f)));
        }
        android.graphics.Path area = toAndroid();
        area.op(other.toAndroid(), OPS[mode - 1]);
        paths.clear();
        paths.add(PathOps.fromAndroid(area));
    }

    private android.graphics.Path toAndroid() {
        android.graphics.Path area = null;
        for (PathData path : paths) {
            android.graphics.Path next = path instanceof PathOps ? ((PathOps) path).toAndroid() : PathConverter.toPath(path);
            if (area == null) {
                area = next;
            } else {
                area.op(next, android.graphics.Path.Op.INTERSECT);
            }
        }
        return area;
    }
}
