package app.chart;

import android.graphics.Paint;

import app.core.FontFace;
import app.core.PathOps;
import app.core.Placement;
import app.core.RgbColor;
import app.core.ShapeWrapper;
import app.core.SolidShader;
import util.security.PointPacking;

/**
 * Draws a text in one line centred on an anchor, at the style's label size, in the theme's text
 * colour; a line is 1.2 sizes tall, its baseline a size below its top.
 */
public class LabelRenderer {
    /** Where the text goes. */
    public final Placement box;
    private final RenderContext context;
    private final String text;

    public LabelRenderer(RenderContext context, String text, long anchor) {
        this.context = context;
        this.text = text;
        long size = measure(context, text);
        float width = Float.intBitsToFloat((int) size), height = PointPacking.unpackY(size);
        box = new Placement(Float.intBitsToFloat((int) anchor) - width / 2, PointPacking.unpackY(anchor) - height / 2, width, height);
    }

    /** @return the packed width and line height of the text at the style's label size */
    public static long measure(RenderContext context, String text) {
        float size = size(context);
        return PointPacking.pack(paint(size).measureText(text), size * 1.2f);
    }

    /** @return the text's outline in the box, filled */
    public ShapeWrapper render() {
        float size = size(context);
        android.graphics.Path outline = new android.graphics.Path();
        paint(size).getTextPath(text, 0, text.length(), box.x, box.y + size, outline);
        ShapeWrapper shape = new ShapeWrapper(PathOps.fromAndroid(outline));
        shape.path.fillRule = android.graphics.Path.FillType.WINDING;
        shape.fill = new SolidShader(FrameStyle.color(context.style.config, "tx1", RgbColor.BLACK));
        return shape;
    }

    private static float size(RenderContext context) {
        return context.style.fontSize * context.style.scale;
    }

    private static Paint paint(float size) {
        return FontFace.get("", false, false, false).paint(size);
    }
}
