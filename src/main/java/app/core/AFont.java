package app.core;

import android.graphics.Paint;

/**
 * How glyph outlines are taken from a font: hinted to the pixel grid or not.
 */
public class AFont {
    /** Outlines as designed, not hinted. */
    public static final AFont DEFAULT = new AFont(Paint.HINTING_OFF);
    public final int hinting;

    public AFont(int hinting) {
        this.hinting = hinting;
    }
}
