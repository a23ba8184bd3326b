package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Bitmap copies and colour adjustments.
 */
public final class BitmapFilters {

    /** @return a mutable copy; mode 0 keeps the bitmap's configuration, others give 32-bit ARGB */
    public static Bitmap copy(Bitmap source, int mode) {
        return source.copy(mode == 0 ? source.getConfig() : Bitmap.Config.ARGB_8888, true);
    }

    /** @return the bitmap with its blue and red channels scaled by the factors */
    public static Bitmap adjust(Bitmap source, float blue, float red) {
        ColorMatrix scale = new ColorMatrix();
        scale.setScale(red, 1, blue, 1);
        return filter(source, scale);
    }

    /** @return a new bitmap of the source drawn through the colour matrix */
    static Bitmap filter(Bitmap source, ColorMatrix matrix) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        result.setDensity(source.getDensity());
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
