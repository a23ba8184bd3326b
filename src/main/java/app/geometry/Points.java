package app.geometry;

import util.security.Maps;

/**
 * Packed-point helpers (see {@link Maps#pack}).
 */
public final class Points {

    /** @return the point at x, with its y moved by dy */
    public static long withOffset(long point, float dy, float x) {
        return Maps.pack(x, Maps.unpackY(point) + dy);
    }
}
