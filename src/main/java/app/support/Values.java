package app.support;

import java.nio.charset.StandardCharsets;

import util.security.PointPacking;

/**
 * Packed-point and string helpers.
 */
public final class Values {

    /** The same as {@link PointPacking#unpackY}. */
    public static float getY(long point) {
        return PointPacking.unpackY(point);
    }

    /** @return the UTF-16LE text of the bytes */
    public static String decodeString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_16LE);
    }
}
