package util.security;

/**
 * Points packed into a long: the float bits of x in the low 32 bits, of y in the high 32 bits;
 * and byte-order and bit helpers.
 */
public final class PointPacking {

    public static long pack(float x, float y) {
        return ((long) Float.floatToRawIntBits(y) << 32) | (Float.floatToRawIntBits(x) & 0xFFFFFFFFL);
    }

    public static float unpackY(long point) {
        return Float.intBitsToFloat((int) (point >>> 32));
    }

    /** @return value with the mask's bits set or cleared */
    public static int setBit(int value, int mask, boolean set) {
        return set ? value | mask : value & ~mask;
    }

    /** @return the short with its two bytes swapped */
    public static short swapShort(short value) {
        return Short.reverseBytes(value);
    }

    /** @return the int with its byte order reversed (a big-endian value read little-endian, or back) */
    public static int toBigEndian(int value) {
        return Integer.reverseBytes(value);
    }

    /** @return {@link #toBigEndian(int)} as an unsigned value */
    public static long toBigEndianInt(int value) {
        return Integer.reverseBytes(value) & 0xFFFFFFFFL;
    }

    /** @return the signed value of a big-endian short that was read little-endian */
    public static int toSignedShort(short value) {
        return Short.reverseBytes(value);
    }

    /** The same as {@link app.core.FloatMath#isZero}. */
    public static boolean isZero(float value) {
        return app.core.FloatMath.isZero(value);
    }

    /** The same as {@link #pack}: a width and a height. */
    public static long packFloats(float width, float height) {
        return pack(width, height);
    }

    /** The same as {@link #unpackY}: the height of a packed size. */
    public static float unpackHeight(long size) {
        return unpackY(size);
    }
}
