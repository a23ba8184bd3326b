package app.chart;

import java.util.ArrayList;

/**
 * The series of a chart.
 */
public class SeriesCollection extends ArrayList<Series> {

    public Series getAt(int index) {
        return get(index);
    }

    public int getCount() {
        return size();
    }
}
