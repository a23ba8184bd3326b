package app.core;

import android.graphics.Bitmap;

/**
 * Reads a bitmap's pixels for a PDF image.
 */
public final class BitmapPixelReader {

    /**
     * @return the pixels as 8-bit RGB samples (colour model 0) with one alpha byte each, and
     *     hasAlpha where a pixel is not opaque; with alphaOnly the alpha alone
     */
    public static PixelData read(Bitmap bitmap, boolean alphaOnly) {
        int width = bitmap.getWidth();
        int[] pixels = new int[width * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, bitmap.getHeight());
        PixelData data = new PixelData();
        data.alphaData = new byte[pixels.length];
        data.colorData = alphaOnly ? null : new byte[pixels.length * 3];
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            data.alphaData[i] = (byte) (pixel >>> 24);
            data.hasAlpha |= pixel >>> 24 != 255;
            if (!alphaOnly) {
                data.colorData[i * 3] = (byte) (pixel >> 16);
                data.colorData[i * 3 + 1] = (byte) (pixel >> 8);
                data.colorData[i * 3 + 2] = (byte) pixel;
            }
        }
        return data;
    }
}
