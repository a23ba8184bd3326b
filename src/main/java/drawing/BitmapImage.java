package drawing;

import app.core.BitmapFrame;

/**
 * A bitmap frame with its pixels at hand.
 */
public class BitmapImage extends BitmapFrame {

    public BitmapImage(byte[] data) {
        super(data);
    }

    public BitmapImage(int width, int height, float dpiX, float dpiY) {
        super(width, height, dpiX, dpiY);
    }

    /** Gives the pixels of exactly the fill's colour the fill's alpha. */
    public void fillBackground(BackgroundFill fill) {
        int key = fill.color.red() << 16 | fill.color.green() << 8 | fill.color.blue();
        PixelBuffer pixels = lockPixels();
        for (int i = 0; i < pixels.data.length; i++) {
            if ((pixels.data[i] & 0xFFFFFF) == key && pixels.data[i] >>> 24 == fill.color.alpha()) {
                pixels.data[i] = fill.alpha << 24 | key;
            }
        }
        pixels.release();
    }

    public PixelBuffer lockPixels() {
        return new PixelBuffer(bitmap);
    }
}
