package app.chart;

import java.util.ArrayList;

/**
 * The markers of one style slot of a series.
 */
public class MarkerList {
    public final ArrayList<MarkerEntry> items = new ArrayList<>();
}
