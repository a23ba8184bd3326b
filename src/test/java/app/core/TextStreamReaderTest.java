/*
 * Tests TextStreamReader choosing its decoding from the byte-order mark at the start of the data
 * and dropping that mark from the text. It also covers line reading, peeking, closing, and a
 * Utf16StringDecoder that reads GB2312. The reader helper narrows each int to a byte for a
 * ByteArrayBuffer.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.Arrays;

/**
 * Text read over a byte stream with byte-order-mark detection, and GB2312 decoding.
 */
public class TextStreamReaderTest {

    private static TextStreamReader reader(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        return new TextStreamReader(new ByteArrayBuffer(data, true));
    }

    @Test
    public void utf16LittleEndianMarkGivesLinesThenNull() {
        // CR LF is taken as a single terminator, so after the first line the next peek sees 'B'.
        TextStreamReader reader = reader(0xFF, 0xFE, 'A', 0, '\r', 0, '\n', 0, 'B', 0);
        assertEquals("A", reader.readLine());
        assertEquals('B', reader.peek());
        assertEquals("B", reader.readLine());
        // At the end, readLine returns null and peek returns -1.
        assertNull(reader.readLine());
        assertEquals(-1, reader.peek());
    }

    @Test
    public void marksAreDroppedFromTheText() {
        assertEquals("a", reader(0xEF, 0xBB, 0xBF, 'a').readToEnd());
        // The marks 00 00 FE FF and FF FE 00 00 select 32-bit units, big-endian and little-endian;
        // the second of these is not read as a 16-bit FF FE mark.
        assertEquals("a", reader(0, 0, 0xFE, 0xFF, 0, 0, 0, 'a').readToEnd());
        assertEquals("a\n", reader(0xFF, 0xFE, 0, 0, 'a', 0, 0, 0, '\n', 0, 0, 0).readToEnd());
    }

    @Test
    public void aCharSplitAcrossReadsIsKept() {
        // A three-byte UTF-8 character starts at index 1023, straddling the 1024-byte mark, and
        // must still decode as one char.
        byte[] data = new byte[1026];
        Arrays.fill(data, 0, 1023, (byte) 'a');
        data[1023] = (byte) 0xE4;
        data[1024] = (byte) 0xBD;
        data[1025] = (byte) 0xA0;
        String text = new TextStreamReader(new ByteArrayBuffer(data, true)).readToEnd();
        assertEquals(1024, text.length());
        assertEquals('你', text.charAt(1023));
    }

    @Test
    public void aClosedReaderRefusesToRead() {
        TextStreamReader reader = reader('x');
        reader.close();
        // A second close is allowed; reads after closing throw IllegalStateException.
        reader.close();
        assertThrows(IllegalStateException.class, reader::readLine);
        assertThrows(IllegalStateException.class, reader::peek);
        assertThrows(NullPointerException.class, () -> new TextStreamReader(null));
    }

    @Test
    public void gb2312WithTheZeroHighBytesDropped() {
        Utf16StringDecoder decoder = new Utf16StringDecoder();
        // The zero high bytes are dropped, so 0 'A' 0 'B' decodes as "AB".
        assertEquals("AB", decoder.decode(new byte[]{0, 'A', 0, 'B'}));
        assertEquals("你", decoder.decode(new byte[]{(byte) 0xC4, (byte) 0xE3}));
    }
}
