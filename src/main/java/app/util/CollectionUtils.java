package app.util;

import util.security.Maps;

/**
 * Packed-point helpers.
 */
public final class CollectionUtils {

    /** The same as {@link Maps#unpackY}. */
    public static float unpackY(long point) {
        return Maps.unpackY(point);
    }

    /** The same as {@link Integer#compare}. */
    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }
}
