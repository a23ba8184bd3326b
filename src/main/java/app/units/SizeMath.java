package app.units;

import util.security.Maps;

/**
 * Packed-size helpers.
 */
public final class SizeMath {

    /** The same as {@link Maps#unpackY}. */
    public static float getY(long size) {
        return Maps.unpackY(size);
    }
}
