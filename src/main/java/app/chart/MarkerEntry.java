package app.chart;

/**
 * A marked entry: its index and kind.
 */
public record MarkerEntry(int index, int kind) {
}
