/*
 * Builds a one-colour brush and sets its paint to that colour.
 */
package app.core;

/**
 * A brush of one colour.
 */
public class SolidBrush extends Brush {
    public final RgbColor color;

    public SolidBrush(int argb) {
        // Alpha comes from the top byte of argb, then red, green and blue.
        this(new RgbColor(argb >>> 24, argb >> 16, argb >> 8, argb));
    }

    public SolidBrush(RgbColor color) {
        this.kind = 0;
        this.color = color;
        paint.setColor(ColorConverter.toArgb(color));
    }
}
