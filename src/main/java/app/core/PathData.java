package app.core;

import java.util.ArrayList;

/**
 * The geometry of a shape: its paths.
 */
public class PathData {
    public final ArrayList<Path> paths = new ArrayList<>();
    /** {@link #paths} by the name the effect code uses. */
    public final ArrayList<Path> items = paths;

    /** @return a closed rectangle figure's data */
    public static PathData fromRect(FloatRect rect) {
        PathData data = new PathData();
        data.paths.add(Path.fromRect(rect));
        return data;
    }

    public int size() {
        return paths.size();
    }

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

    /** @return the packed point a text on the index'th path is anchored at: the path's start */
    public long anchorFor(int index) {
        return paths.get(index).points[0];
    }
}
