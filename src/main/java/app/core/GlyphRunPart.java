/*
 * Groups glyph runs set in one font with an offset below the line, and sums their advances into a
 * width.
 */
package app.core;

import app.chart.GlyphRun;

/**
 * Glyph runs in one font, set offsetY below the line.
 */
public class GlyphRunPart {
    public final FontInstance font;
    public final GlyphRun[] runs;
    public final float offsetY;

    public GlyphRunPart(FontInstance font, GlyphRun[] runs, float offsetY) {
        this.font = font;
        this.runs = runs;
        this.offsetY = offsetY;
    }

    public float width() {
        float width = 0;
        for (GlyphRun run : runs) {
            // Each run is measured at the font's size against its face's units per em.
            width += run.measure(font.face.unitsPerEm, font.size);
        }
        return width;
    }
}
