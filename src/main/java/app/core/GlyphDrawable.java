package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.chart.GlyphRun;
import util.security.PointPacking;

/**
 * Text of the scene with its baseline origin: drawn with the font's advances, or run by run with
 * the runs' own where they are given. {@link #matrix} maps it into its group.
 */
public class GlyphDrawable {
    public final FontInstance font;
    public final RgbColor color;
    public final long origin;
    public final String text;
    public final GlyphRun[] runs;
    public SceneMatrix matrix;

    /**
     * @param outline the colour of the glyphs' outlines ({@link RgbColor#NONE} for none), which
     *                drawing leaves out like the size, angle and flag that describe the layout
     */
    public GlyphDrawable(FontInstance font, RgbColor color, RgbColor outline, long origin, String text, long size,
                         float angle, boolean vertical, GlyphRun[] runs) {
        this.font = font;
        this.color = color;
        this.origin = origin;
        this.text = text;
        this.runs = runs;
    }

    void draw(Canvas canvas) {
        canvas.save();
        if (matrix != null) {
            canvas.concat(matrix.toAndroid());
        }
        Paint paint = font.paint();
        paint.setColor(ColorConverter.toArgb(color));
        float x = Float.intBitsToFloat((int) origin), y = PointPacking.unpackY(origin);
        if (runs == null) {
            canvas.drawText(text, x, y, paint);
        } else {
            for (GlyphRun run : runs) {
                canvas.drawText(GlyphRun.textOf(new GlyphRun[]{run}), x, y, paint);
                x += run.measure(font.face.unitsPerEm, font.size);
            }
        }
        canvas.restore();
    }
}
