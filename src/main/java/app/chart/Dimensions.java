package app.chart;

/**
 * Whole width, height and depth.
 */
public record Dimensions(int width, int height, int depth) {
}
