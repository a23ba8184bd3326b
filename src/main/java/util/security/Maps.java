package util.security;

/**
 * Points packed into a long: the float bits of x in the low 32 bits, of y in the high 32 bits.
 */
public final class Maps {

    public static long pack(float x, float y) {
        return ((long) Float.floatToRawIntBits(y) << 32) | (Float.floatToRawIntBits(x) & 0xFFFFFFFFL);
    }

    public static float unpackY(long point) {
        return Float.intBitsToFloat((int) (point >>> 32));
    }
}
