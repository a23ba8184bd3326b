package packing;

/**
 * Two ints in a long.
 */
public final class IntPacking {

    /** @return x in the low 32 bits and y in the high 32 bits */
    public static long pack(int x, int y) {
        return x & 0xFFFFFFFFL | (long) y << 32;
    }
}
