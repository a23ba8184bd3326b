package drawing;

import android.graphics.Paint;

import app.core.DrawingDefaults;

/**
 * How effects rasterize shapes. In a shadow pass only the shapes' alpha is kept: their pixels turn
 * black.
 */
public class RenderOptions {
    /** Draws bitmaps filtered while they are scaled. */
    public static final Paint BITMAP_PAINT = DrawingDefaults.PAINT;
    public boolean shadowPass;

    public RenderOptions() {
    }

    public RenderOptions(RenderOptions other) {
        shadowPass = other.shadowPass;
    }
}
