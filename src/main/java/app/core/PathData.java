package app.core;

import java.util.ArrayList;

/**
 * The geometry of a shape: its paths.
 */
public class PathData {
    public final ArrayList<Path> paths = new ArrayList<>();

    public PathData copy() {
        PathData copy = new PathData();
        for (Path path : paths) {
            copy.paths.add(path.copy());
        }
        return copy;
    }

    public void transform(Transform transform) {
        for (Path path : paths) {
            path.transform(transform);
        }
    }
}
