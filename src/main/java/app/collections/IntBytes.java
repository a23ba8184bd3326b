package app.collections;

/**
 * Byte helpers.
 */
public final class IntBytes {

    /** @return the four bytes of value, lowest first */
    public static byte[] toBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }
}
