package app.core;

import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * A typeface of the machine's fonts, measured in units of {@link #unitsPerEm} to the em. A family
 * name starting with '@' asks for vertical text in the family after it.
 */
public class FontFace {
    private static final Map<String, FontFace> FACES = new HashMap<>();
    public final String family;
    public final boolean symbolic;
    public final int unitsPerEm = 2048;
    public final Typeface typeface;
    public final float ascent;
    public final float descent;
    public final GlyphTable glyphs;

    private FontFace(String family, int style, boolean symbolic) {
        this.family = family;
        this.symbolic = symbolic;
        typeface = Typeface.create(family.startsWith("@") ? family.substring(1) : family, style);
        Paint paint = paint(unitsPerEm);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        ascent = -metrics.ascent;
        descent = metrics.descent;
        glyphs = new GlyphTable(paint);
    }

    /** @return the face of the family (the default one where the machine lacks it) */
    public static synchronized FontFace get(String family, boolean bold, boolean italic, boolean symbolic) {
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        return FACES.computeIfAbsent(family + '/' + style + '/' + symbolic, key -> new FontFace(family, style, symbolic));
    }

    public Paint paint(float size) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        return paint;
    }

    /** @return a layout for text in this face; vertical text has no upright glyphs */
    public TextLayout createLayout(boolean vertical, boolean rightToLeft, boolean kerning) {
        return new TextLayout(!vertical);
    }
}
