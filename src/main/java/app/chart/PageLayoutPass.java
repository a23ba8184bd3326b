package app.chart;

import drawing.Box;

import java.util.ArrayList;

/**
 * A pass over a laid-out page: it works on the columns of the page's current part and sees the
 * page's floating regions.
 */
public abstract class PageLayoutPass {
    public final LayoutPage page;
    public final ArrayList<ColumnPart> columns;
    public final ArrayList<FloatingRegion> regions;

    protected PageLayoutPass(LayoutPage page) {
        this.page = page;
        this.columns = page.currentPart.columns;
        this.regions = page.regions;
    }

    public abstract void layout();

    /** @return whether the part holds items rather than columns of its own */
    public boolean isColumnContainer(ColumnPart part) {
        return part.columns.isEmpty();
    }

    /** @return the box from the part's top down to bottom, as wide as the part */
    public Box regionOf(ColumnPart part, int bottom) {
        return new Box(part.left, part.top, part.width, bottom - part.top);
    }

    public int getBottomInset(ColumnPart part) {
        return part.bottomInset;
    }

    public boolean isCompact() {
        return page.compact;
    }

    /** @return the last shown item from first on, up to last included; null if none is shown */
    public LayoutItem lastBetween(LayoutItem first, LayoutItem last) {
        LayoutItem shown = null;
        for (LayoutItem item = first; item != null; item = item == last ? null : item.getNextItem()) {
            if (ImageUtils.getSkipFlag(item) == 0) {
                shown = item;
            }
        }
        return shown;
    }

    /** @return the lowest bottom of the floating regions over the box, the box's top if none is */
    public int getContentBottom(Box box) {
        int bottom = box.y;
        for (FloatingRegion region : regions) {
            if (box.intersects(region.getFrame().box)) {
                bottom = Math.max(bottom, region.getFrame().getBottom());
            }
        }
        return bottom;
    }
}
