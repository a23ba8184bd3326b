package util.geometry;

import util.security.Maps;

/**
 * Packed points (see {@link Maps#pack}).
 */
public final class CollectionUtils {

    /** The same as {@link Maps#pack}. */
    public static long packPoint(float x, float y) {
        return Maps.pack(x, y);
    }

    /** The same as {@link Maps#unpackY}. */
    public static float unpackY(long point) {
        return Maps.unpackY(point);
    }
}
