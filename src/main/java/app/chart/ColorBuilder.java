package app.chart;

import app.core.ArgbColor;
import app.core.RgbColor;

/**
 * An opaque colour given by its channels as fractions of 255.
 */
public class ColorBuilder extends ShapeColor {
    public double red;
    public double green;
    public double blue;

    @Override
    protected RgbColor base() {
        return new ArgbColor(0xFF000000 | channel(red) << 16 | channel(green) << 8 | channel(blue));
    }

    private static int channel(double fraction) {
        return (int) Math.round(fraction * 255);
    }
}
