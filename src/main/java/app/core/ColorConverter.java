package app.core;

/**
 * Converts colours to Android's packed ARGB ints.
 */
public final class ColorConverter {

    public static int toArgb(RgbColor color) {
        return color.alpha() << 24 | color.red() << 16 | color.green() << 8 | color.blue();
    }
}
