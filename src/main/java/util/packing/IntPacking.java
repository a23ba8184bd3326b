package util.packing;

import app.graphics.IntPairs;

/**
 * Int pairs packed into a long.
 */
public final class IntPacking {

    /** The same as {@link IntPairs#packInts}. */
    public static long pack(int low, int high) {
        return IntPairs.packInts(low, high);
    }
}
