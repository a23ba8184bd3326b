package app.core;

import android.graphics.Paint;

/**
 * The glyphs of a face. Android's Paint gives no glyph numbers, so a glyph is numbered by the
 * code point it shows; 0 is the missing glyph.
 */
public class GlyphTable {
    public final GlyphEntry missingGlyph = new GlyphEntry(0);
    private final Paint paint;

    GlyphTable(Paint paint) {
        this.paint = paint;
    }

    /** @return the glyph of the code point, null where the face and its fallbacks have none */
    public GlyphEntry find(int codePoint) {
        return codePoint > 0 && paint.hasGlyph(new String(Character.toChars(codePoint))) ? new GlyphEntry(codePoint) : null;
    }
}
