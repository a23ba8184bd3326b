/*
 * Reads a length-prefixed string: a 16-bit count of UTF-16LE chars when wide, else an 8-bit count
 * of ANSI bytes.
 */
package app.chart;

import java.nio.charset.StandardCharsets;

import app.core.DataReader;

/**
 * Reads the strings that {@link FieldWriter#writeField} writes.
 */
public final class StringIO {

    public static String readString(DataReader reader, boolean wide, boolean terminated) {
        int length = wide ? reader.readShort() & 0xFFFF : reader.readByte() & 0xFF;
        String value = new String(reader.readBytes(wide ? length * 2 : length),
                wide ? StandardCharsets.UTF_16LE : FieldWriter.ANSI);
        // Skips the terminator: two bytes when wide, one when narrow.
        if (terminated) {
            reader.readBytes(wide ? 2 : 1);
        }
        return value;
    }
}
