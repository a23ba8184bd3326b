/*
 * Layout record of kind 4 that holds a style and a copied array of series entries, passing both
 * with the requested index to each new SeriesCursor.
 */
package app.chart;

import app.core.LayoutRecord;

public final class SeriesGroup
extends LayoutRecord {
    public SeriesGroup(int style, SeriesEntry ... entries) {
        super(4);
        this.style = style;
        this.series = new SeriesEntry[entries.length];
        for (int i = 0; i < entries.length; ++i) {
            this.series[i] = entries[i];
        }
    }

    public int style = 0;
    public SeriesEntry[] series;

    @Override
    public final Cursor createCursor(int index) {
        return new SeriesCursor(this.style, this.series, index);
    }
}
