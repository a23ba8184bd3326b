/*
 * Draws a shape group onto a renderer's canvas, passing along the paint flags fixed when this
 * renderer is made.
 */
package app.chart;

import android.graphics.Paint;

import app.core.CanvasRenderer;
import app.core.ShapeGroup;
import drawing.RenderOptions;

/**
 * Draws shape trees onto canvases, a unit a pixel.
 */
public class SceneRenderer {
    public static final Paint BITMAP_PAINT = RenderOptions.BITMAP_PAINT;
    private final int paintFlags;

    public SceneRenderer(int paintFlags) {
        this.paintFlags = paintFlags;
    }

    public void render(ShapeGroup group, CanvasRenderer target) {
        // Every call uses the same flags given to the constructor.
        group.draw(target.canvas, paintFlags);
    }
}
