package app.core;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

/**
 * A pen of the scene: colour, width (0 draws one pixel wide) and a metafile pen style: the low
 * four bits 0 solid, 1 dash, 2 dot, 3 dash-dot, 4 dash-dot-dot, 5 none; end caps 0 round,
 * 0x100 square, 0x200 flat; joins 0 round, 0x1000 bevel, 0x2000 mitre. {@link #rop} is the binary
 * raster operation asked for, which drawing does not apply.
 */
public class ScenePen {
    private static final float[][] DASHES = {{18, 6}, {3, 3}, {9, 6, 3, 6}, {9, 3, 3, 3, 3, 3}};
    public final RgbColor color;
    public final float width;
    public int style;
    public int rop;

    public ScenePen(RgbColor color, float width) {
        this.color = color;
        this.width = width;
    }

    public ScenePen copy() {
        ScenePen copy = new ScenePen(color, width);
        copy.style = style;
        copy.rop = rop;
        return copy;
    }

    Paint toPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ColorConverter.toArgb(color));
        paint.setStrokeWidth(width);
        int cap = style & 0xF00, join = style & 0xF000, dash = style & 0xF;
        paint.setStrokeCap(cap == 0x100 ? Paint.Cap.SQUARE : cap == 0x200 ? Paint.Cap.BUTT : Paint.Cap.ROUND);
        paint.setStrokeJoin(join == 0x1000 ? Paint.Join.BEVEL : join == 0x2000 ? Paint.Join.MITER : Paint.Join.ROUND);
        if (dash >= 1 && dash <= 4) {
            float[] intervals = DASHES[dash - 1].clone();
            for (int i = 0; i < intervals.length; i++) {
                intervals[i] *= Math.max(width, 1) / 3;
            }
            paint.setPathEffect(new DashPathEffect(intervals, 0));
        }
        return paint;
    }
}
