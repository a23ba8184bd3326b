package app.core;

import android.graphics.Paint;

import java.util.List;

import app.chart.GlyphInfo;
import app.chart.GlyphRun;
import util.security.PointPacking;

/**
 * Text laid out in the current font, one glyph run a code point: the line, its advance and its
 * extent (advance and line height), packed.
 */
public class TextSource {
    public TextRun run;
    public long advance;
    public long extent;

    /**
     * @param plain    whether text that keeps the font's advances may be drawn as one string
     * @param advances the advance of each char in logical units (x of each point), or null for the
     *                 font's own
     */
    public static TextSource fromString(String text, boolean plain, PointList advances, RenderContext context) {
        GraphicsState state = context.state;
        FontInstance font = state.font();
        FontFace face = font.face;
        Paint measure = face.paint(face.unitsPerEm);
        GlyphRun[] runs = new GlyphRun[text.codePointCount(0, text.length())];
        float total = 0;
        for (int i = 0, at = 0; at < text.length(); i++) {
            int code = text.codePointAt(at);
            GlyphEntry glyph = face.glyphs.find(code);
            int id = glyph == null ? face.glyphs.missingGlyph.glyphIndex : glyph.glyphIndex;
            GlyphInfo info;
            if (advances != null && at < advances.count) {
                float given = Float.intBitsToFloat((int) advances.get(at));
                info = new ScaledGlyph(id, given, (short) font.toUnits(given));
            } else {
                info = new GlyphInfo(id, (short) measure.measureText(new String(Character.toChars(code))));
            }
            runs[i] = new GlyphRun(new int[]{code}, new GlyphInfo[]{info});
            total += info.advance(face.unitsPerEm, font.size);
            at += Character.charCount(code);
        }
        TextSource source = new TextSource();
        source.run = new TextRun(text, state.textAlign, 0, plain && advances == null, !face.family.startsWith("@"),
                List.of(new GlyphRunPart(font, runs, 0)));
        source.advance = PointPacking.pack(total, 0);
        source.extent = PointPacking.pack(total, font.lineHeight());
        return source;
    }

    /** Glyph indices name their code points in this font model (see {@link GlyphTable}). */
    public static TextSource fromGlyphs(int[] glyphs, PointList advances, RenderContext context) {
        return fromString(new String(glyphs, 0, glyphs.length), !context.state.pathBuilder.recording, advances, context);
    }
}
