package app.core;

/**
 * Colour arithmetic on components from 0 to 1.
 */
public class ColorBuilder {
    public double alpha;
    public double red;
    public double green;
    public double blue;

    public ColorBuilder(RgbColor color) {
        alpha = color.alpha() / 255.0;
        red = color.red() / 255.0;
        green = color.green() / 255.0;
        blue = color.blue() / 255.0;
    }

    /** Multiplies red, green and blue by factor; alpha stays. */
    public void multiply(double factor) {
        red *= factor;
        green *= factor;
        blue *= factor;
    }

    /** @return the colour, each component rounded and kept from 0 to 255 */
    public RgbColor build() {
        return new RgbColor(toByte(alpha), toByte(red), toByte(green), toByte(blue));
    }

    private static int toByte(double component) {
        return (int) Math.round(Math.max(0, Math.min(1, component)) * 255);
    }
}
