package app.core;

import android.graphics.Canvas;

/**
 * A canvas drawing on a bitmap frame until it is closed.
 */
public class CanvasRenderer {
    public final Canvas canvas;

    public CanvasRenderer(BitmapFrame target) {
        canvas = new Canvas(target.bitmap);
    }

    /** Lets the frame go: the canvas draws on nothing after this. */
    public void close() {
        canvas.setBitmap(null);
    }
}
