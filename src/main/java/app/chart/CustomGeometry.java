package app.chart;

/**
 * The geometry of a shape drawn by its own paths rather than a preset.
 */
public class CustomGeometry extends ShapeDefinition {
}
