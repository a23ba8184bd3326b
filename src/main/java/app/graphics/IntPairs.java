package app.graphics;

import util.security.PointPacking;

/**
 * Pairs of ints packed into a long, the first (width) in the low 32 bits, the second (height) in
 * the high 32 bits.
 */
public final class IntPairs {

    public static long packInts(int low, int high) {
        return (long) high << 32 | (low & 0xFFFFFFFFL);
    }

    /** The same as {@link #packInts}. */
    public static long packSize(int width, int height) {
        return packInts(width, height);
    }

    /** @return the int pair as a packed float point (see {@link PointPacking#pack}) */
    public static long toFloatPair(long intPair) {
        return PointPacking.pack((int) intPair, (int) (intPair >>> 32));
    }
}
