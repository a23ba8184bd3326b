package app.chart;

import java.util.ArrayList;

import app.core.MetafileHeader;

/**
 * An item of a page layout: the span it belongs to, its frame, the frames of the items beside it,
 * its kind and the range the layout gave it (null before).
 */
public abstract class LayoutItem {
    public final LayoutSpan owner;
    public MetafileHeader frame;
    public final ArrayList<MetafileHeader> neighbours = new ArrayList<>();
    public int kind;
    public IntRange range;

    protected LayoutItem(LayoutSpan owner, MetafileHeader frame) {
        this.owner = owner;
        this.frame = frame;
    }

    /** @return the item's height */
    public int span() {
        return frame.height;
    }

    public int kind() {
        return kind;
    }

    public boolean hasRange() {
        return range != null;
    }

    /** @return whether a break at the offset falls inside the item */
    public boolean canBreak(int offset) {
        return frame.top < offset && offset < frame.top + span();
    }

    public abstract int leadingSpace(int offset);

    public abstract int trailingSpace(int offset);

    public abstract boolean isClipped(int left, int right);

    public abstract boolean isVisible(int left, int right);

    public abstract long toLocalTime(long offset);

    public abstract IntRange getBounds(LayoutContext context);

    public abstract IntRange spanFor(LayoutContext context);

    /** In a page part's flow: the part, the container and nesting level, the options, and whether it is hidden. */
    public ColumnPart parent;
    public ItemContainer container;
    public int level;
    public final Options options = new Options();
    public boolean hidden;

    /** @return the frame's top, measured from the top of the part */
    public int getTop() {
        return frame.top;
    }

    /** @return where the item ends: its bottom, measured from the top of the part */
    public int getOffset() {
        return frame.getBottom();
    }

    public ColumnPart getParent() {
        return parent;
    }

    public ItemContainer getContainer() {
        return container;
    }

    public int getLevel() {
        return level;
    }

    public Options getOptions() {
        return options;
    }

    /** @return the item after this one in its part, null for the last */
    public LayoutItem getNextItem() {
        int next = parent.items.indexOf(this) + 1;
        return next < parent.items.size() ? parent.items.get(next) : null;
    }

    /** Layout options of an item; enabled keeps rows nested in a row with it. */
    public static class Options {
        public boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }
}
