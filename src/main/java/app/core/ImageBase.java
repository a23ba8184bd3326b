/*
 * Wraps an ARGB bitmap so it can be drawn on and saved. Instances come either from a new
 * transparent bitmap of a given size or from an existing bitmap, such as one made by decode.
 * Saving uses one of two format codes: PNG goes through Android's encoder, while BMP is built by
 * hand in toBmp. toBytes runs save into an in-memory buffer.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * A bitmap to draw on and to save.
 */
public class ImageBase {
    public Bitmap bitmap;

    /** A transparent ARGB bitmap; its density is the horizontal resolution. */
    protected ImageBase(int width, int height, float dpiX, float dpiY) {
        this(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        bitmap.setDensity(Math.round(dpiX));
    }

    /** @return the data decoded as a bitmap that can be drawn on */
    public static Bitmap decode(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoded bitmaps are immutable unless this is set, and a Canvas cannot draw on an
        // immutable bitmap.
        options.inMutable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // BitmapFactory gives null instead of throwing when the bytes are not an image it can
        // decode.
        if (bitmap == null) {
            throw new IllegalArgumentException("The image data cannot be decoded.");
        }
        return bitmap;
    }

    protected ImageBase(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    /** Writes the bitmap as PNG (format code 6) or as a 24-bit BMP (7). */
    public void save(SeekableInput output, int format) {
        byte[] data;
        if (format == 6) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            data = png.toByteArray();
        } else if (format == 7) {
            data = toBmp();
        } else {
            throw new IllegalArgumentException("Unsupported image format " + format + ".");
        }
        // The whole encoded image is written in one call, at the output's current position.
        output.write(data, 0, data.length);
    }

    private byte[] toBmp() {
        // Each BMP row holds 3 bytes a pixel, padded to a multiple of 4. For example, width 5
        // gives 15 + 3 = 18, and 18 & ~3 = 16.
        int width = getWidth(), height = getHeight(), stride = (width * 3 + 3) & ~3;
        // 54 is the 14-byte file header plus the 40-byte info header, after which the pixel data
        // starts.
        int size = 54 + stride * height;
        java.nio.ByteBuffer bmp = java.nio.ByteBuffer.allocate(size).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bmp.put((byte) 'B').put((byte) 'M').putInt(size).putInt(0).putInt(54);
        bmp.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 24)
                .putInt(0).putInt(stride * height).putInt(3780).putInt(3780).putInt(0).putInt(0);
        int[] row = new int[width];
        // A positive height in the header means rows are stored bottom-up, so the loop reads the
        // last bitmap row first.
        for (int y = height - 1; y >= 0; y--) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int pixel : row) {
                // The ARGB int's low byte is blue, so the bytes go out blue, green, red, and alpha
                // is dropped.
                bmp.put((byte) pixel).put((byte) (pixel >> 8)).put((byte) (pixel >> 16));
            }
            // Skips the row padding, which stays zero because allocate zero-fills the buffer.
            bmp.position(bmp.position() + stride - width * 3);
        }
        return bmp.array();
    }

    /** @return the bitmap encoded as PNG (format 6) or BMP (7) */
    public byte[] toBytes(int format) {
        ByteArrayBuffer buffer = new ByteArrayBuffer(0);
        save(buffer, format);
        return buffer.toByteArray();
    }

    /** Frees the bitmap. */
    public void dispose() {
        // After recycle the bitmap's pixels are freed, so this object must not be drawn or saved
        // again.
        bitmap.recycle();
    }
}
