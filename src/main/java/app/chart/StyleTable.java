package app.chart;

import app.common.StyleParent;
import java.util.Arrays;

/**
 * Style entries by key, and the style they inherit from.
 */
public class StyleTable {
    public StyleEntry[] entries;
    public final StyleParent parent;

    public StyleTable(int capacity, StyleParent parent) {
        entries = new StyleEntry[capacity];
        this.parent = parent;
    }

    public void put(int key, StyleEntry entry) {
        if (key >= entries.length) {
            entries = Arrays.copyOf(entries, key + 1);
        }
        entries[key] = entry;
    }

    /** @return a copy with every length in pixels at scale */
    public StyleTable resolve(double scale) {
        StyleTable table = new StyleTable(entries.length, parent);
        for (int i = 0; i < entries.length; i++) {
            table.entries[i] = entries[i] == null ? null : entries[i].resolve(scale);
        }
        return table;
    }
}
