package app.core;

import android.graphics.Bitmap;

/**
 * Pixels of a bitmap set one by one and written back by {@link #finish()}.
 */
public class PixelRaster {
    private final Bitmap bitmap;
    private final int[] pixels;

    public PixelRaster(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
    }

    /** Sets the pixel at index (row by row) from its components; only their low 8 bits count. */
    public void setPixel(int index, int alpha, int red, int green, int blue) {
        pixels[index] = (alpha & 255) << 24 | (red & 255) << 16 | (green & 255) << 8 | blue & 255;
    }

    public void finish() {
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }
}
