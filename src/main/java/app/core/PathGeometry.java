package app.core;

import util.security.Maps;

/**
 * Measures of paths.
 */
public final class PathGeometry {

    /** @return the smallest rectangle holding the path's points; an empty one at 0, 0 for no points */
    public static Bounds getBounds(Path path) {
        if (path.points.length == 0) {
            return new Bounds(0, 0);
        }
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (long point : path.points) {
            float x = Float.intBitsToFloat((int) point), y = Maps.unpackY(point);
            left = Math.min(left, x);
            top = Math.min(top, y);
            right = Math.max(right, x);
            bottom = Math.max(bottom, y);
        }
        return new Bounds(Maps.pack(left, top), Maps.pack(right - left, bottom - top));
    }
}
