package app.core;

/**
 * Sets bits in a byte array, most significant bit first.
 */
public final class BitWriter {
    private final byte[] data;
    private int bit;

    public BitWriter(byte[] data) {
        this.data = data;
    }

    /** Moves to the first bit of the byte at offset. */
    public void seek(int offset) {
        bit = offset * 8;
    }

    /** Sets the current bit. */
    public void setBit() {
        data[bit >> 3] |= (byte) (0x80 >> (bit & 7));
    }

    /** Moves to the next bit. */
    public void nextBit() {
        bit++;
    }
}
