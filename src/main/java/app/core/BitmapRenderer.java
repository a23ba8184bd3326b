package app.core;

import android.graphics.Canvas;

/**
 * Draws scene nodes onto a bitmap that covers the given bounds at quality pixels per unit.
 */
public class BitmapRenderer {
    public final PixelImage bitmap;
    public final Canvas canvas;
    /** The nodes to draw next. */
    public final Scene scene;
    /** Maps the bounds' units onto the bitmap's pixels. */
    public final SceneMatrix transform = new SceneMatrix();
    /** The mapping of the device context that made the renderer. */
    public final GraphicsState.Mapping transformer;
    public final Painter painter = new Painter();

    /**
     * @param clip the clip in force when the renderer is made; the bitmap is not clipped, as
     *             what is later copied from it lies inside clips of its own
     */
    public BitmapRenderer(FloatRect bounds, ClipPath clip, GraphicsState.Mapping transformer, float quality) {
        bitmap = new PixelImage(Math.max(1, (int) Math.ceil(bounds.width * quality)),
                Math.max(1, (int) Math.ceil(bounds.height * quality)), 72, 72);
        canvas = new Canvas(bitmap.bitmap);
        scene = new Scene(bounds);
        this.transformer = transformer;
        transform.translate(-bounds.x, -bounds.y, 1);
        transform.scale(quality, quality, 1);
    }

    /** Draws scene trees onto a canvas. */
    public static final class Painter {

        public void render(DrawNode node, Canvas canvas) {
            canvas.save();
            if (node.transform != null) {
                canvas.concat(node.transform.toAndroid());
            }
            if (node.clip != null) {
                canvas.clipPath(node.clip.toAndroid());
            }
            for (Object child : node.children) {
                if (child instanceof DrawNode) {
                    render((DrawNode) child, canvas);
                } else if (child instanceof ShapeWrapper) {
                    ((ShapeWrapper) child).draw(canvas);
                } else if (child instanceof ImageNode) {
                    ((ImageNode) child).draw(canvas);
                } else if (child instanceof GlyphDrawable) {
                    ((GlyphDrawable) child).draw(canvas);
                }
            }
            canvas.restore();
        }
    }
}
