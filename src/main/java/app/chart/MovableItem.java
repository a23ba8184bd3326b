package app.chart;

import app.core.MetafileHeader;

/**
 * An item of a page part's flow. Its frame is in the units of the page, measured from the top of
 * its part. A flow item stands alone: no neighbour narrows its spaces, nothing clips or hides it,
 * and it has no span ranges.
 */
public class MovableItem extends LayoutItem {

    public MovableItem(MetafileHeader frame) {
        super(null, frame);
    }

    /** Moves the item down by dy. */
    public void moveBy(int dy) {
        frame = new MetafileHeader(frame.left, frame.top + dy, frame.width, frame.height);
    }

    @Override
    public int leadingSpace(int offset) {
        return offset;
    }

    @Override
    public int trailingSpace(int offset) {
        return offset;
    }

    @Override
    public boolean isClipped(int left, int right) {
        return false;
    }

    @Override
    public boolean isVisible(int left, int right) {
        return true;
    }

    @Override
    public long toLocalTime(long offset) {
        return offset;
    }

    @Override
    public IntRange getBounds(LayoutContext context) {
        return null;
    }

    @Override
    public IntRange spanFor(LayoutContext context) {
        return null;
    }
}
