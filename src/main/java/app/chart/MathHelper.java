package app.chart;

import app.graphics.GraphicsUtils;

/**
 * Helpers shared by the layouts.
 */
public final class MathHelper {

    /** The same as {@link GraphicsUtils#packInts}. */
    public static long pack(int low, int high) {
        return GraphicsUtils.packInts(low, high);
    }
}
