package app.core;

import app.chart.MarkerList;
import java.util.HashMap;

/**
 * A chart series as styles see it: the slot of its style, and the markers put on it by slot.
 */
public class SeriesSource {
    public int slot;
    public final HashMap<Integer, MarkerList> markers = new HashMap<>();
}
