package app.core;

import util.security.PointPacking;

/**
 * Path measurements.
 */
public final class PathMath {

    /**
     * @return the bounds of the path's points (Bezier control points included), widened by half the
     *         pen width on each side; an empty rectangle at 0, 0 for a path without points
     */
    public static FloatRect getBounds(PathData data, float penWidth) {
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (Path path : data.paths) {
            for (long point : path.points) {
                float x = Float.intBitsToFloat((int) point), y = PointPacking.unpackY(point);
                left = Math.min(left, x);
                top = Math.min(top, y);
                right = Math.max(right, x);
                bottom = Math.max(bottom, y);
            }
        }
        if (left > right) {
            return new FloatRect(0, 0, 0, 0);
        }
        float half = penWidth / 2;
        return new FloatRect(left - half, top - half, right - left + penWidth, bottom - top + penWidth);
    }
}
