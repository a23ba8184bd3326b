package app.chart;

import app.core.ArgbColor;

/**
 * A DrawingML colour change: {@link #ALPHA} multiplies the alpha by the value, {@link #SHADE}
 * darkens to the value's share of each channel, {@link #TINT} lightens to white by one less the value.
 */
public class ColorModifier {
    public static final int ALPHA = 0;
    public static final int SHADE = 1;
    public static final int TINT = 2;
    public final int type;
    /** A fraction, 0 to 1. */
    public final double value;

    public ColorModifier(int type, double value) {
        this.type = type;
        this.value = value;
    }

    public ArgbColor apply(ArgbColor color) {
        if (type == ALPHA) {
            return new ArgbColor((int) Math.round(color.alpha() * value), color);
        }
        int[] c = {color.red(), color.green(), color.blue()};
        for (int i = 0; i < 3; i++) {
            c[i] = (int) Math.round(type == SHADE ? c[i] * value : c[i] + (255 - c[i]) * (1 - value));
        }
        return new ArgbColor(color.alpha() << 24 | c[0] << 16 | c[1] << 8 | c[2]);
    }
}
