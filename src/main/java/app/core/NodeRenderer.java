package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.chart.ResourceCallback;

/**
 * Draws drawing trees on rendered pictures, points mapped to the picture's pixels.
 */
public class NodeRenderer {
    /** A renderer without a host's resources or fonts. */
    public static final NodeRenderer DEFAULT = new NodeRenderer(null, null);
    public final ResourceCallback resources;
    public final FontProvider fonts;

    public NodeRenderer(ResourceCallback resources, FontProvider fonts) {
        this.resources = resources;
        this.fonts = fonts;
    }

    public void render(Node node, RasterCanvas target) {
        Canvas canvas = target.canvas;
        int saved = canvas.save();
        canvas.scale(target.image.dpiX / 72, target.image.dpiY / 72);
        node.draw(canvas, target.antiAlias ? Paint.ANTI_ALIAS_FLAG : 0);
        canvas.restoreToCount(saved);
    }
}
