package app.chart;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.core.PdfGraphicsWriter;

/**
 * Writes the strings of Word's binary tables.
 */
public final class FieldWriter {
    static final Charset ANSI = Charset.forName("windows-1252");

    /**
     * Writes the length and then the characters of value, cut to maxLength: a 2-byte length and
     * UTF-16LE when wide, else a 1-byte length and ANSI; terminated adds a zero character.
     */
    public static void writeField(String value, int maxLength, PdfGraphicsWriter writer, boolean wide,
            boolean terminated) {
        if (value.length() > maxLength) {
            value = value.substring(0, maxLength);
        }
        if (wide) {
            writer.writeShortValue((short) value.length());
        } else {
            writer.writeByte((byte) value.length());
        }
        writer.writeArray(value.getBytes(wide ? StandardCharsets.UTF_16LE : ANSI));
        if (terminated) {
            writer.writeArray(new byte[wide ? 2 : 1]);
        }
    }
}
