package app.chart;

/**
 * Spacing of a style: before and indent in pixels, and the space after.
 */
public record Spacing(int before, int indent, LengthValue after) {

    public Spacing resolve(double scale) {
        return new Spacing((int) Math.round(before * scale), (int) Math.round(indent * scale),
                Metrics.toPixels(after, scale));
    }
}
