package app.core;

import android.graphics.Canvas;

/**
 * A canvas drawing on a rendered picture; paints are anti-aliased once {@link #enableAntiAlias} is
 * called.
 */
public class RasterCanvas extends RenderTarget {
    /** The state drawing starts from. */
    public static final GraphicsState EMPTY_STATE = new GraphicsState();
    public final RasterImage image;
    public final Canvas canvas;
    public boolean antiAlias;

    public RasterCanvas(RasterImage image) {
        super(image);
        this.image = image;
        this.canvas = getCanvas();
    }

    public void enableAntiAlias() {
        antiAlias = true;
    }

    public void fillBackground(RgbColor color, int width, int height) {
        fill(color, width, height);
    }
}
