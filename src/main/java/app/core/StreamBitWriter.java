/*
 * Packs single bits into bytes and sends each completed byte to a PdfGraphicsWriter over the given
 * stream. writeBits and writeByteBits split values into bits and feed them to writeBit. writeBit
 * sets the bit at currentBitMask in currentByte and writes the byte after the eighth bit. flush
 * sends a partial byte, and dispose closes the stream.
 */
package app.core;

import util.security.PointPacking;
import app.collections.IntBytes;

public final class StreamBitWriter extends BitWriterBase implements Disposable {
    public PdfGraphicsWriter encoder;

    public StreamBitWriter(SeekableInput stream, boolean mostSignificantBitFirst) {
        super(mostSignificantBitFirst);
        encoder = new PdfGraphicsWriter(stream, 17);
    }

    /**
     * Writes a pending partial byte; the next bit starts a new byte.
     */
    public final void flush() {
        if (bitCount <= 0) {
            return;
        }
        encoder.writeByte(currentByte);
        encoder.flushStream();
        currentByte = 0;
        bitCount = 0;
    }

    public final void writeBit(boolean value) {
        currentByte = (byte) PointPacking.setBit(currentByte & 255, currentBitMask() & 255, value);
        bitCount++;
        if (bitCount < 8) {
            return;
        }
        encoder.writeByte(currentByte);
        encoder.flushStream();
        currentByte = 0;
        bitCount = 0;
    }

    /**
     * bytesNum counts the bytes the requested bits span: 12 bits gives 2, which writes the low 4
     * bits of bytes[1] and then all of bytes[0].
     */
    public final void writeBits(int value, int numberOfBitsFromRight) {
        if (numberOfBitsFromRight == 0) {
            return;
        }
        // At most 31 bits, so no more than four bytes of the array are read.
        if (numberOfBitsFromRight < 0 || numberOfBitsFromRight > 31) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: numberOfBitsFromRight");
        }
        byte[] bytes = IntBytes.toBytes(value);
        int bytesNum = (numberOfBitsFromRight - 1) / 8 + 1;
        // The highest byte is written partially, the lower ones in full.
        writeByteBits(bytes[bytesNum - 1], numberOfBitsFromRight - (bytesNum - 1) * 8);
        for (int i = bytesNum - 2; i >= 0; --i) {
            writeByteBits(bytes[i], 8);
        }
    }

    public final void writeByteBits(byte value, int numberOfBitsFromRight) {
        if (numberOfBitsFromRight == 0) {
            return;
        }
        if (numberOfBitsFromRight < 0 || numberOfBitsFromRight > 8) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: numberOfBitsFromRight");
        }
        // The mask starts at the highest requested bit and moves right: for 3 bits it runs 4, 2,
        // 1.
        int mask = 1 << numberOfBitsFromRight - 1;
        int unsignedValue = value & 255;
        for (int i = 0; i < numberOfBitsFromRight; i++) {
            writeBit((unsignedValue & mask) != 0);
            mask >>= 1;
        }
    }

    @Override
    public final void dispose() {
        // Does not write a pending partial byte; call flush first to keep it.
        encoder.closeStream();
    }
}
