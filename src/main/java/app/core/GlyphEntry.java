package app.core;

/**
 * A glyph of a font face.
 */
public class GlyphEntry {
    public final int glyphIndex;

    public GlyphEntry(int glyphIndex) {
        this.glyphIndex = glyphIndex;
    }
}
