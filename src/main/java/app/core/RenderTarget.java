package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;

/**
 * A canvas drawing on an image's bitmap.
 */
public class RenderTarget {
    private Canvas canvas;

    public RenderTarget(ImageBase image) {
        this.canvas = new Canvas(image.bitmap);
    }

    /** Replaces the pixels of the area from 0, 0 of the given size with the colour. */
    public void fill(RgbColor color, int width, int height) {
        Paint paint = new Paint();
        paint.setColor(ColorConverter.toArgb(color));
        paint.setXfermode(new android.graphics.PorterDuffXfermode(PorterDuff.Mode.SRC));
        canvas.drawRect(0, 0, width, height, paint);
    }

    public Canvas getCanvas() {
        return canvas;
    }

    /** Ends drawing: the canvas is no longer handed out. */
    public void release() {
        canvas = null;
    }
}
