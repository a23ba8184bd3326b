package common;

/**
 * Little-endian, argument and map helpers.
 */
public final class CollectionUtils {

    public static short readShortLE(byte[] bytes, int offset) {
        return (short) (bytes[offset] & 0xFF | bytes[offset + 1] << 8);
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
}
