package app.chart;

/**
 * The bounds of a positioned shape.
 */
public class BoundsInfo {
}
