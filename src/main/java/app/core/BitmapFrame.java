package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.ByteArrayInputStream;

/**
 * A bitmap image frame, new or decoded from encoded data.
 */
public class BitmapFrame extends ImageBase {

    public BitmapFrame(int width, int height, float dpiX, float dpiY) {
        super(width, height, dpiX, dpiY);
    }

    public BitmapFrame(Bitmap bitmap) {
        super(bitmap);
    }

    /**
     * Decodes the data from the stream's position on, as BitmapFactory.decodeStream does with the
     * padding and options given.
     */
    public BitmapFrame(SeekableInput source, Rect outPadding, BitmapFactory.Options options) {
        super(BitmapFactory.decodeStream(new ByteArrayInputStream(StreamUtil.readAll(source)), outPadding, options));
        if (bitmap == null) {
            throw new IllegalArgumentException("The image data cannot be decoded.");
        }
    }

    /** Decodes encoded image data into a bitmap that can be drawn on. */
    public BitmapFrame(byte[] data) {
        super(ImageBase.decode(data));
    }

    /** Writes the frame as PNG. */
    public void save(SeekableInput output) {
        save(output, 6);
    }

    /** The pixels are decoded when the frame is made: nothing is left to load. */
    public void load() {
    }

    /** @return write access to the pixels, row by row */
    public PixelRaster createRaster() {
        return new PixelRaster(bitmap);
    }

    /** The same as {@link #dispose()}. */
    public void close() {
        dispose();
    }
}
