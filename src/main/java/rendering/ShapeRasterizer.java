package rendering;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.chart.ImageUtils;
import app.core.BoundsCalculator;
import app.core.ColorConverter;
import app.core.NumberUtils;
import app.core.Placement;
import app.core.RgbColor;
import app.core.ShapeGroup;
import drawing.RenderOptions;

/**
 * Draws shape trees onto bitmaps with Android's canvas.
 */
public final class ShapeRasterizer {

    /**
     * @param paintFlags    the flags of the paints drawn with
     * @param pixelsPerUnit the pixels a unit at 96 DPI
     * @return the tree as a PNG covering what it draws (figures with their pens and
     * images, cut to clips), one
     * transparent pixel for a tree with nothing in it
     */
    public static byte[] render(ShapeGroup shapes, float dpi, RgbColor background, int paintFlags, RenderOptions options, float pixelsPerUnit) {
        Placement bounds = new BoundsCalculator(true, true).computeBounds(shapes);
        float scale = pixelsPerUnit * dpi / 96;
        boolean empty = NumberUtils.isInvalid(bounds.width) || NumberUtils.isInvalid(bounds.height);
        Bitmap bitmap = Bitmap.createBitmap(empty ? 1 : Math.max(1, (int) Math.ceil(bounds.width * scale)),
                empty ? 1 : Math.max(1, (int) Math.ceil(bounds.height * scale)), Bitmap.Config.ARGB_8888);
        if (!empty) {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(ColorConverter.toArgb(background));
            canvas.scale(scale, scale);
            canvas.translate(-bounds.x, -bounds.y);
            shapes.draw(canvas, paintFlags);
        }
        if (options.shadowPass) {
            ImageUtils.tint(bitmap, RgbColor.BLACK);
        }
        return ImageUtils.encode(bitmap);
    }
}
