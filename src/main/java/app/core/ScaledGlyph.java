package app.core;

import app.chart.GlyphInfo;

/**
 * A glyph whose advance is given, not taken from the font.
 */
public class ScaledGlyph extends GlyphInfo {
    private final float advance;

    public ScaledGlyph(int glyphId, float advance, short units) {
        super(glyphId, units);
        this.advance = advance;
    }

    @Override
    public float advance(int unitsPerEm, float size) {
        return advance;
    }
}
