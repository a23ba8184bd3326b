package app.chart;

/**
 * Code points and the glyphs that show them.
 */
public class GlyphRun {
    public final int[] codes;
    public final GlyphInfo[] glyphs;

    public GlyphRun(int[] codes, GlyphInfo[] glyphs) {
        this.codes = codes;
        this.glyphs = glyphs;
    }

    /** @return the sum of the advances at size */
    public float measure(int unitsPerEm, float size) {
        float width = 0;
        for (GlyphInfo glyph : glyphs) {
            width += glyph.advance(unitsPerEm, size);
        }
        return width;
    }

    /** @return the code points of the runs as text */
    public static String textOf(GlyphRun[] runs) {
        StringBuilder text = new StringBuilder();
        for (GlyphRun run : runs) {
            for (int code : run.codes) {
                text.appendCodePoint(code);
            }
        }
        return text.toString();
    }
}
