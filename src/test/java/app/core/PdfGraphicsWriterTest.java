/*
 * Uses PdfGraphicsWriter's byte-stream constructors to check little-endian writing into a
 * ByteArrayBuffer, reading in big- or little-endian order with its end and range errors, and
 * locating a table in an sfnt directory by its four-character tag.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.nio.ByteOrder;

/**
 * PdfGraphicsWriter's stream roles: little-endian writing, byte-order reading and sfnt tables.
 */
public class PdfGraphicsWriterTest {

    @Test
    public void writesLittleEndianValues() {
        ByteArrayBuffer buffer = new ByteArrayBuffer(0);
        PdfGraphicsWriter writer = new PdfGraphicsWriter(buffer, 17);
        writer.writeShortValue((short) 0x1234);
        writer.writeIntValue(1);
        writer.writeLongValue(2);
        writer.writeByte((byte) 0xAB);
        writer.writeArray(new byte[]{1, 2});
        // Offset 1 and length 2 take 8 and 9 from {7, 8, 9}.
        writer.writeRange(new byte[]{7, 8, 9}, 1, 2);
        // Each char is written as a single byte, so "Az" adds two bytes.
        writer.writeChars("Az".toCharArray());
        writer.flushStream();
        writer.closeStream();
        assertArrayEquals(new byte[]{0x34, 0x12, 1, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, (byte) 0xAB, 1, 2, 8, 9, 'A', 'z'},
                buffer.toByteArray());
    }

    @Test
    public void readsInEitherByteOrder() {
        byte[] data = {0x4D, 0x4D, 0, 0x2A, 0, 0, 0, 8, 5, 6};
        PdfGraphicsWriter big = new PdfGraphicsWriter(ByteOrder.BIG_ENDIAN, new ByteArrayBuffer(data, false));
        assertEquals(0x4D4D, big.readUnsignedShort());
        assertEquals(42, big.readShort());
        // After the two shorts, the next four bytes 0, 0, 0, 8 read as 8.
        assertEquals(8, big.readUnsignedInt());
        byte[] rest = new byte[3];
        big.readFully(rest, 0, 3);
        // Only 5 and 6 remain, and the read returns without error; the third element keeps its
        // initial zero.
        assertArrayEquals(new byte[]{5, 6, 0}, rest);

        PdfGraphicsWriter little = new PdfGraphicsWriter(ByteOrder.LITTLE_ENDIAN, new ByteArrayBuffer(data, false));
        little.seek(2);
        // From offset 2 the bytes 0, 0x2A, 0, 0 read low byte first give 0x2A00, and then the
        // bytes 0, 8 give 0x0800.
        assertEquals(0x2A00, little.readInt());
        assertEquals(0x0800, little.readShort());
        // Offset 2 with length 2 runs past the end of the three-element array, which is caught
        // before any reading.
        assertThrows(IndexOutOfBoundsException.class, () -> little.readFully(rest, 2, 2));
        // Only the two bytes 5 and 6 are left, which is too few for an int.
        assertThrows(EndOfStreamException.class, little::readInt);
    }

    @Test
    public void readsAnSfntTableDirectoryAndATable() {
        PdfGraphicsWriter font = new PdfGraphicsWriter(new ByteArrayBuffer(sfnt(0x00010000), false), 0);
        font.checkValid();
        assertArrayEquals(new byte[]{(byte) 0xDE, (byte) 0xAD, (byte) 0xBE, (byte) 0xEF}, font.readTableBytes("head"));
        // The directory lists only "head", so asking for any other tag throws.
        assertThrows(IllegalStateException.class, () -> font.readTableBytes("glyf"));

        PdfGraphicsWriter other = new PdfGraphicsWriter(new ByteArrayBuffer(sfnt(0x00020000), false), 0);
        // Version 0x00020000 is refused by checkValid, while 0x00010000 passes.
        assertEquals("The sfnt file is not valid.", assertThrows(IllegalStateException.class, other::checkValid).getMessage());
    }

    /** One table, 'head', of four bytes. */
    private static byte[] sfnt(int version) {
        // A 12-byte header giving one table, then a 16-byte directory entry: tag "head", checksum
        // 0, offset 0x1C (28) and length 4, followed by the four table bytes at offset 28.
        return new byte[]{(byte) (version >> 24), (byte) (version >> 16), 0, 0, 0, 1, 0, 0x10, 0, 0, 0, 0,
                'h', 'e', 'a', 'd', 0, 0, 0, 0, 0, 0, 0, 0x1C, 0, 0, 0, 4, (byte) 0xDE, (byte) 0xAD, (byte) 0xBE, (byte) 0xEF};
    }
}
