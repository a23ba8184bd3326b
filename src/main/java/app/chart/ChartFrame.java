package app.chart;

import java.util.ArrayList;

/**
 * A chart in a graphic frame: the chart part's relationship id, what was read from the chart part
 * and its related parts.
 */
public class ChartFrame {
    public final String relationshipId;
    /** Whether the chart part is in the transitional chart namespace. */
    public final boolean namespaceMatches;
    public ChartData chartData;
    public ColorStyle colorStyle;
    public ChartStyle chartStyle;
    public String title;
    /** The chart groups of the plot area (barChart, lineChart, pieChart, ...). */
    public final ArrayList<Plot> plots = new ArrayList<>();

    public ChartFrame(String relationshipId, boolean namespaceMatches) {
        this.relationshipId = relationshipId;
        this.namespaceMatches = namespaceMatches;
    }

    /** A chart group: its kind (the element name) and its series. */
    public static final class Plot {
        public String type;
        public final ArrayList<Series> series = new ArrayList<>();
    }

    /** A series with the cached values of its name, categories and values (NaN where none). */
    public static final class Series {
        public String name;
        public String[] categories;
        public double[] values;
    }
}
