package app.geom;

import util.security.Maps;

/**
 * Packed-point helpers.
 */
public final class CollectionUtils {

    /** The same as {@link Maps#pack}. */
    public static long pack(float x, float y) {
        return Maps.pack(x, y);
    }

    /** The same as {@link Maps#unpackY}. */
    public static float unpackY(long point) {
        return Maps.unpackY(point);
    }
}
