package app.geometry;

import util.security.PointPacking;

/**
 * Packed-point helpers (see {@link PointPacking#pack}).
 */
public final class Points {

    /** @return the point at x, with its y moved by dy */
    public static long withOffset(long point, float dy, float x) {
        return PointPacking.pack(x, PointPacking.unpackY(point) + dy);
    }
}
