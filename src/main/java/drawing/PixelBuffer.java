/*
 * Copies a bitmap's pixels into an int array when it is built. Callers read or write pixels by
 * index (row * width + column) and then call release to copy the array back. Until then the bitmap
 * does not change.
 */
package drawing;

import android.graphics.Bitmap;

/**
 * The pixels of a bitmap, row by row as ARGB, written back by {@link #release()}.
 */
public class PixelBuffer {
    public final int[] data;
    private final Bitmap bitmap;

    public PixelBuffer(Bitmap bitmap) {
        this.bitmap = bitmap;
        data = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(data, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public byte getAlpha(int i) {
        // >>> keeps alpha unsigned before the cast. The other getters can use >> because the byte
        // cast drops the upper bits.
        return (byte) (data[i] >>> 24);
    }

    public byte getRed(int i) {
        return (byte) (data[i] >> 16);
    }

    public byte getGreen(int i) {
        return (byte) (data[i] >> 8);
    }

    public byte getBlue(int i) {
        return (byte) data[i];
    }

    public void setPixel(int i, byte alpha, byte red, byte green, byte blue) {
        // The & 255 masks keep a negative byte, such as (byte) 200, from spreading its sign bits
        // over the other channels.
        data[i] = (alpha & 255) << 24 | (red & 255) << 16 | (green & 255) << 8 | blue & 255;
    }

    public void release() {
        bitmap.setPixels(data, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }
}
