package app.chart;

/**
 * Text of a style: its flags and its size, null for the inherited size.
 */
public record TextSpec(int flags, LengthValue size) {

    public TextSpec resolve(double scale) {
        return new TextSpec(flags, Metrics.toPixels(size, scale));
    }
}
