package app.core;

import java.nio.charset.StandardCharsets;

/**
 * A record of text, written as UTF-16LE chars.
 */
public class TextAtom extends RecordAtom {
    public String text;

    public TextAtom(String text) {
        super(0);
        this.text = text;
    }

    @Override
    public void write(PdfGraphicsWriter writer) {
        writer.writeArray(text.getBytes(StandardCharsets.UTF_16LE));
    }
}
