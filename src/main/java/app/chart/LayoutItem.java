package app.chart;

import java.util.ArrayList;

import app.core.MetafileHeader;

/**
 * An item of a page layout: the span it belongs to, its frame, the frames of the items beside it,
 * its kind and the range the layout gave it (null before).
 */
public abstract class LayoutItem {
    public final LayoutSpan owner;
    public final MetafileHeader frame;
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
}
