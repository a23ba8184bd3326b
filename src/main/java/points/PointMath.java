package points;

import util.security.PointScaling;

/**
 * Packed-point arithmetic (see {@link util.security.PointPacking#pack}).
 */
public final class PointMath {

    /** @return the point at x, and at the y of point plus y */
    public static long combine(long point, float y, float x) {
        return PointScaling.scale(point, y, 1f, x);
    }
}
