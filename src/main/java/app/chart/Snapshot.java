package app.chart;

/**
 * The state of a drawing before or after an edit.
 */
public class Snapshot {
}
