package util.packing;

import app.graphics.GraphicsUtils;

/**
 * Int pairs packed into a long.
 */
public final class IntPacking {

    /** The same as {@link GraphicsUtils#packInts}. */
    public static long pack(int low, int high) {
        return GraphicsUtils.packInts(low, high);
    }
}
