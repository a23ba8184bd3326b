package app.chart;

import java.util.ArrayList;

/**
 * The groups of items a distribution moves together, and the regions it may move with them.
 */
public class ColumnGroups {
    public ArrayList<RegionShift> shifts;
    public ArrayList<ArrayList<LayoutItem>> groups;

    /** @param capacity the room the group list starts with */
    public ColumnGroups(int capacity) {
        groups = new ArrayList<>(capacity);
    }
}
