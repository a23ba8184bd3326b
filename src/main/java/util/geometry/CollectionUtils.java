package util.geometry;

import util.security.PointPacking;

/**
 * Packed points (see {@link PointPacking#pack}).
 */
public final class CollectionUtils {

    /** The same as {@link PointPacking#pack}. */
    public static long packPoint(float x, float y) {
        return PointPacking.pack(x, y);
    }

    /** The same as {@link PointPacking#unpackY}. */
    public static float unpackY(long point) {
        return PointPacking.unpackY(point);
    }
}
