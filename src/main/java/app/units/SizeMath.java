package app.units;

import util.security.PointPacking;

/**
 * Packed-size helpers.
 */
public final class SizeMath {

    /** The same as {@link PointPacking#unpackY}. */
    public static float getY(long size) {
        return PointPacking.unpackY(size);
    }
}
