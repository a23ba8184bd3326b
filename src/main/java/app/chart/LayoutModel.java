package app.chart;

import java.util.HashMap;

/**
 * A layout model: the default settings of each kind of layout record.
 */
public class LayoutModel {
    public final HashMap<Integer, LayoutSettings> defaults = new HashMap<>();
}
