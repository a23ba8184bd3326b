package packing;

/**
 * Two ints in a long.
 */
public final class IntPacking {

    /** The same as {@link app.graphics.IntPairs#packInts}: x in the low 32 bits, y in the high. */
    public static long pack(int x, int y) {
        return app.graphics.IntPairs.packInts(x, y);
    }
}
