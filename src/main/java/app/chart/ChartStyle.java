package app.chart;

import java.util.TreeMap;

/**
 * A chart style (cs:chartStyle): the style entry of each chart element, by its entry index.
 */
public class ChartStyle {
    public String styleId;
    public MarkerLayout markerLayout;
    public ExtensionList extensions;
    public final Entries entries = new Entries();

    /** Style entries by the index of their element name (ChartStyleReader.ENTRY_TAGS). */
    public static final class Entries extends TreeMap<Integer, ChartStyleEntry> {
        /** Puts the entry at the key; with keepFirst an entry already there stays. */
        public void put(int key, ChartStyleEntry entry, boolean keepFirst) {
            if (!keepFirst || !containsKey(key)) {
                put(key, entry);
            }
        }
    }
}
