package app.core;

/**
 * Measures of paths.
 */
public final class PathGeometry {

    /** @return the smallest rectangle holding the path's points; an empty one at 0, 0 for no points */
    public static Bounds getBounds(Path path) {
        PathData data = new PathData();
        data.paths.add(path);
        FloatRect rect = PathMath.getBounds(data, 0);
        return new Bounds(rect.position(), rect.size());
    }
}
