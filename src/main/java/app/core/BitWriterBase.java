package app.core;

/**
 * The bit state of a bit writer: bits gather in currentByte, most or least significant first.
 */
public abstract class BitWriterBase {
    /** The number of bits already in currentByte. */
    protected int bitCount;
    protected byte currentByte;
    private final boolean mostSignificantBitFirst;

    protected BitWriterBase(boolean mostSignificantBitFirst) {
        this.mostSignificantBitFirst = mostSignificantBitFirst;
    }

    /** @return the bit the next write sets: from 0x80 down, or from 0x01 up */
    protected int currentBitMask() {
        return mostSignificantBitFirst ? 0x80 >> bitCount : 1 << bitCount;
    }
}
