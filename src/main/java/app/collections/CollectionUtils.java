package app.collections;

import util.security.PointPacking;

/**
 * Byte and packed-point helpers.
 */
public final class CollectionUtils {

    /** @return the four bytes of value, lowest first */
    public static byte[] toBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /** The same as {@link PointPacking#pack}. */
    public static long packPoint(float x, float y) {
        return PointPacking.pack(x, y);
    }
}
