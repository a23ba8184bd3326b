package app.chart;

/**
 * Lengths of styles.
 */
public final class Metrics {
    /** Indents of the label levels, in pixels. */
    public static final int[] indents = {0, 20, 40, 60, 80, 100};

    public static LengthValue pixels(double value) {
        return new LengthValue(value, "px");
    }

    /** @return a length in points, which turns into pixels by the scale like any other */
    public static LengthValue scaled(double value) {
        return new LengthValue(value, "pt");
    }

    /** @return the length in pixels at scale; null stays null */
    public static LengthValue toPixels(LengthValue length, double scale) {
        return length == null ? null : new LengthValue(LengthValue.convert(length, 0, true) * scale, "px");
    }
}
