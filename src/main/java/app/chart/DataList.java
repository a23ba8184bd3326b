package app.chart;

import java.util.ArrayList;

/**
 * A column of chart data, null where a cell is empty. A column computed from another keeps that
 * one as its source.
 */
public class DataList extends ArrayList<DataValue> {
    private final DataList source;

    /** @param values the numbers, NaN for an empty cell */
    public DataList(double... values) {
        this((DataList) null);
        for (double value : values) {
            add(Double.isNaN(value) ? null : new DataValue(value));
        }
    }

    DataList(DataList source) {
        this.source = source;
    }

    /** @return the column this one was computed from, itself if it holds the data as given */
    public DataList getSource() {
        return source == null ? this : source;
    }

    /** @return the value at the index, null past the end */
    public DataValue getAt(int index) {
        return index < size() ? get(index) : null;
    }
}
