package app.core;

import android.graphics.Bitmap;

/**
 * Shared images.
 */
public final class Images {
    /** A 1 by 1 transparent bitmap, for brushes that could not be made. */
    public static final Bitmap empty = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
}
