package app.util;

import app.graphics.IntPairs;

/**
 * Size packing.
 */
public final class Helpers {

    /** The same as {@link IntPairs#packSize}. */
    public static long packSize(int width, int height) {
        return IntPairs.packSize(width, height);
    }
}
