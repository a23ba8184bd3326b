package app.core;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A bitmap made ready to be encoded: filters change its pixels when {@link #finish()} is called,
 * an alpha range fades it from top to bottom, and {@link #toBytes()} encodes it in {@link #format}.
 */
public class BitmapEncoder extends ImageBase {
    /** The format code of {@link ImageBase#save}: 6 PNG, 7 BMP. */
    public int format = 6;
    private final List<Consumer<Bitmap>> filters = new ArrayList<>();
    private int topAlpha = 255;
    private int bottomAlpha = 255;

    public BitmapEncoder(byte[] data) {
        super(decode(data));
    }

    /** Encodes a copy of the frame's pixels. */
    public BitmapEncoder(BitmapFrame frame) {
        super(frame.bitmap.copy(Bitmap.Config.ARGB_8888, true));
    }

    public List<Consumer<Bitmap>> getFilters() {
        return filters;
    }

    /** Runs the filters in the order added, once. */
    public void finish() {
        for (Consumer<Bitmap> filter : filters) {
            filter.accept(bitmap);
        }
        filters.clear();
    }

    /** Scales the alpha of the top row by top/255 and of the bottom row by bottom/255, linearly between. */
    public void setAlphaRange(int top, int bottom) {
        topAlpha = top;
        bottomAlpha = bottom;
    }

    public byte[] toBytes() {
        if (topAlpha != 255 || bottomAlpha != 255) {
            int width = getWidth(), height = getHeight();
            int[] row = new int[width];
            for (int y = 0; y < height; y++) {
                float factor = (topAlpha + (bottomAlpha - topAlpha) * (height > 1 ? y / (height - 1f) : 0)) / 255;
                bitmap.getPixels(row, 0, width, 0, y, width, 1);
                for (int x = 0; x < width; x++) {
                    row[x] = Math.round((row[x] >>> 24) * factor) << 24 | row[x] & 0xFFFFFF;
                }
                bitmap.setPixels(row, 0, width, 0, y, width, 1);
            }
            topAlpha = bottomAlpha = 255;
        }
        return toBytes(format);
    }
}
