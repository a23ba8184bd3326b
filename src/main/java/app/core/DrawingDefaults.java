package app.core;

import android.graphics.Paint;

/**
 * Shared drawing settings.
 */
public final class DrawingDefaults {
    /** Filters a bitmap while it is scaled. */
    public static final Paint PAINT = new Paint(Paint.FILTER_BITMAP_FLAG);
}
