package common;

import util.security.PointPacking;

/**
 * Little-endian and packed-point helpers.
 */
public final class CollectionUtils {

    public static short readShortLE(byte[] bytes, int offset) {
        return (short) (bytes[offset] & 0xFF | bytes[offset + 1] << 8);
    }

    /** The same as {@link PointPacking#pack}. */
    public static long packFloats(float x, float y) {
        return PointPacking.pack(x, y);
    }

    /** The same as {@link PointPacking#unpackY}. */
    public static float getHighFloat(long point) {
        return PointPacking.unpackY(point);
    }

    /** The same as {@link PointPacking#pack}. */
    public static long packPoint(float x, float y) {
        return PointPacking.pack(x, y);
    }

    /** The same as {@link PointPacking#unpackY}. */
    public static float unpackY(long point) {
        return PointPacking.unpackY(point);
    }

    /** The same as {@link PointPacking#pack}. */
    public static long pack(float x, float y) {
        return PointPacking.pack(x, y);
    }

    /** The same as {@link PointPacking#unpackY}. */
    public static float getY(long point) {
        return PointPacking.unpackY(point);
    }

    /** @throws IllegalArgumentException where value is not above zero */
    public static void requirePositive(int value, String name) {
        if (value <= 0) {
            throw new IllegalArgumentException(name + " must be positive: " + value);
        }
    }

    /** The same as {@link java.util.Map#get}. */
    public static <V> V getOrNull(java.util.Map<?, V> map, Object key) {
        return map.get(key);
    }

    /** The same as {@link #getOrNull}. */
    public static <V> V lookup(java.util.Map<?, V> map, Object key) {
        return getOrNull(map, key);
    }
}
