package app.core;

import android.graphics.Paint;

/**
 * Glyph outlines from Android's Paint.
 */
public final class GlyphOutliner {

    /**
     * @return the outline of each glyph of the layout's text at the font's size, by glyph index,
     *         with the baseline at y 0; bold and italic are simulated where asked
     */
    public static ObjectTable<ShapeWrapper> outline(FontInstance font, TextLayout layout, boolean bold, boolean italic, GlyphOutlineOptions options) {
        ObjectTable<ShapeWrapper> outlines = new ObjectTable<>();
        Paint paint = font.paint();
        paint.setHinting(options.hinting);
        paint.setFakeBoldText(bold);
        paint.setTextSkewX(italic ? -0.25f : 0);
        layout.text.codePoints().forEach(code -> {
            GlyphEntry glyph = font.face.glyphs.find(code);
            if (glyph != null && !outlines.containsKey(glyph.glyphIndex)) {
                String text = new String(Character.toChars(code));
                android.graphics.Path path = new android.graphics.Path();
                paint.getTextPath(text, 0, text.length(), 0, 0, path);
                ShapeWrapper outline = new ShapeWrapper(PathOps.fromAndroid(path));
                outline.path.fillRule = android.graphics.Path.FillType.WINDING;
                outlines.put(glyph.glyphIndex, outline);
            }
        });
        return outlines;
    }
}
