package app.core;

import android.graphics.Paint;

/**
 * How glyph outlines are taken from a font: hinted to the pixel grid or not.
 */
public class GlyphOutlineOptions {
    /** Outlines as designed, not hinted. */
    public static final GlyphOutlineOptions DEFAULT = new GlyphOutlineOptions(Paint.HINTING_OFF);
    public final int hinting;

    public GlyphOutlineOptions(int hinting) {
        this.hinting = hinting;
    }
}
