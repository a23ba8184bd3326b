package render;

import util.security.PointPacking;

/**
 * Packed-point geometry (see util.security.PointPacking).
 */
public final class PointInterpolation {

    /** @return the point at the distance from start towards end; start when the two are equal */
    public static long interpolatePoint(long start, long end, float distance) {
        float x = Float.intBitsToFloat((int) start), y = PointPacking.unpackY(start);
        float dx = Float.intBitsToFloat((int) end) - x, dy = PointPacking.unpackY(end) - y;
        float length = (float) Math.hypot(dx, dy);
        if (length == 0) {
            return start;
        }
        return PointPacking.pack(x + dx * distance / length, y + dy * distance / length);
    }
}
