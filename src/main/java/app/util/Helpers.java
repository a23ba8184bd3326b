package app.util;

import app.graphics.GraphicsUtils;

/**
 * Size packing.
 */
public final class Helpers {

    /** The same as {@link GraphicsUtils#packSize}. */
    public static long packSize(int width, int height) {
        return GraphicsUtils.packSize(width, height);
    }
}
