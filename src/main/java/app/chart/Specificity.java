package app.chart;

/**
 * A selector's specificity: counts of ids, of classes and attributes, and of types.
 */
public record Specificity(int ids, int classes, int types) {
}
