package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A rectangle outlined with a pen of one colour (another fill draws in the fallback black).
 */
public class RectangleShape extends Node {
    public final Bounds bounds;
    public Pen pen;

    public RectangleShape(Bounds bounds) {
        this.bounds = bounds;
    }

    public static RectangleShape fromBounds(Bounds bounds) {
        return new RectangleShape(bounds);
    }

    private RgbColor color() {
        return (pen.brush instanceof SolidBrush ? (SolidBrush) pen.brush : (SolidBrush) Brush.FALLBACK).color;
    }

    /** Writes the pen as EMF+ object 0 (world units, a solid brush) and a DrawRects record with it. */
    @Override
    public void writeTo(MetafileWriter writer) {
        PlusDataOutput out = writer.state.plusOutput;
        out.writeHeader(0x4008, 2 << 8, 32);
        out.writeVersion();
        out.writeInt32(0);
        out.writeInt32(0);
        out.writeInt32(0);
        out.writeFloat(pen.width);
        out.writeVersion();
        out.writeInt32(0);
        out.writeInt32(ColorConverter.toArgb(color()));
        out.writeHeader(0x400B, 0, 20);
        out.writeInt32(1);
        out.writeFloat(bounds.x);
        out.writeFloat(bounds.y);
        out.writeFloat(bounds.width);
        out.writeFloat(bounds.height);
    }

    @Override
    public void draw(Canvas canvas, int paintFlags) {
        Paint paint = new Paint(paintFlags);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(pen.width);
        paint.setColor(ColorConverter.toArgb(color()));
        canvas.drawRect(bounds.x, bounds.y, bounds.getRight(), bounds.getBottom(), paint);
    }
}
