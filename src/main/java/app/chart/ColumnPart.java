package app.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * A part of a page (the body, a column of it): its box in page units, its columns, and the items
 * laid out in it in order. The anchor is the last item of the part on the page.
 */
public class ColumnPart {
    public int left;
    public int top;
    public int width;
    public int height;
    public int bottomInset;
    public final ArrayList<ColumnPart> columns = new ArrayList<>();
    public final ArrayList<LayoutItem> items = new ArrayList<>();
    public LeadingBlock leading;
    public TrailingBlock trailing;
    public LayoutItem anchor;

    public ColumnPart(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public List<ColumnPart> getColumns() {
        return columns;
    }

    public int getTop() {
        return top;
    }

    /** @return where the part ends: its bottom */
    public int getOffset() {
        return top + height;
    }

    /** @return the items from first to last, both included; null stands for the part's first or last item */
    public List<LayoutItem> getItems(LayoutItem first, LayoutItem last) {
        return items.subList(first == null ? 0 : items.indexOf(first), last == null ? items.size() : items.indexOf(last) + 1);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}
