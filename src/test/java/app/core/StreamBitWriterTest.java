/*
 * Tests StreamBitWriter packing bit groups across byte boundaries in most-significant-first order,
 * flush padding a partial byte with zeros, and least-significant-first order. Trace: 101 then
 * 11111 fill 0xBF. The 13 bits of 0x1ABC, 1101010111100, fill 0xD5 and leave 11100, which flush
 * pads to 0xE0.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/**
 * Bits written most or least significant first onto a stream.
 */
public class StreamBitWriterTest {

    @Test
    public void bitsFillBytesAndFlushStartsANewByte() {
        ByteArrayBuffer stream = new ByteArrayBuffer(0);
        StreamBitWriter writer = new StreamBitWriter(stream, true);
        writer.writeBits(0b101, 3);
        writer.writeBits(0x1F, 5);
        writer.writeBits(0x1ABC, 13);
        writer.flush();
        // A 1 bit plus the low seven bits of 0x7F makes 0xFF, which appears in the stream after
        // dispose.
        writer.writeBit(true);
        writer.writeByteBits((byte) 0x7F, 7);
        writer.dispose();
        assertArrayEquals(new byte[]{(byte) 0xBF, (byte) 0xD5, (byte) 0xE0, (byte) 0xFF}, stream.toByteArray());

        ByteArrayBuffer lsb = new ByteArrayBuffer(0);
        StreamBitWriter lowFirst = new StreamBitWriter(lsb, false);
        lowFirst.writeBits(0b110, 3);
        lowFirst.flush();
        // Written low bit first, 110 lands as 0b011.
        assertArrayEquals(new byte[]{0b011}, lsb.toByteArray());
    }

    @Test
    public void bitCountsOutOfRangeAreRefused() {
        StreamBitWriter writer = new StreamBitWriter(new ByteArrayBuffer(0), true);
        // A count of 32 is already out of range for writeBits, and 9 is out of range for a single
        // byte.
        assertThrows(IllegalArgumentException.class, () -> writer.writeBits(1, 32));
        assertThrows(IllegalArgumentException.class, () -> writer.writeByteBits((byte) 1, 9));
    }
}
