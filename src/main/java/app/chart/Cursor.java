package app.chart;

/**
 * A position in what a layout record holds.
 */
public abstract class Cursor {
}
