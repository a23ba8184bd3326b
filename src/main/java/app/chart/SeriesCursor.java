package app.chart;

/**
 * A position in a series group: its style, its series and the index of the current one.
 */
public class SeriesCursor extends Cursor {
    public final int style;
    public final SeriesEntry[] series;
    public int index;

    public SeriesCursor(int style, SeriesEntry[] series, int index) {
        this.style = style;
        this.series = series;
        this.index = index;
    }
}
