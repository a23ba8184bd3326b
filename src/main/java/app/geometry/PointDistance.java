package app.geometry;

import util.security.PointPacking;

/**
 * Measures on packed points (see {@link PointPacking#pack}).
 */
public final class PointDistance {

    /** @return the distance between the two points */
    public static double distance(long a, long b) {
        return Math.hypot(Float.intBitsToFloat((int) b) - Float.intBitsToFloat((int) a), PointPacking.unpackY(b) - PointPacking.unpackY(a));
    }
}
