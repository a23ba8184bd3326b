package app.chart;

import java.util.ArrayList;

/**
 * Style entries in order.
 */
public class StyleEntryList extends ArrayList<StyleEntry> {

    public StyleEntryList(int capacity) {
        super(capacity);
    }

    /** @return a new list of the same entries */
    public StyleEntryList copy() {
        StyleEntryList list = new StyleEntryList(size());
        list.addAll(this);
        return list;
    }
}
