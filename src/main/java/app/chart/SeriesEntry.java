package app.chart;

/**
 * A series of a series group.
 */
public class SeriesEntry {
}
