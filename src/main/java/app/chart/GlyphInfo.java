package app.chart;

/**
 * A glyph of a run and its advance in font units.
 */
public class GlyphInfo {
    public final int glyphId;
    public final short units;

    public GlyphInfo(int glyphId, short units) {
        this.glyphId = glyphId;
        this.units = units;
    }

    /** @return the advance at size, in the size's units */
    public float advance(int unitsPerEm, float size) {
        return units * size / unitsPerEm;
    }
}
