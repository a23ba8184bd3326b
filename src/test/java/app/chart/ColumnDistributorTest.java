/*
 * Builds a page whose body part has one column of four 175-high items stacked from 0 to 700. It
 * then runs the distributor and checks the new item tops and how far floating regions shift. The
 * column's anchor must be one of its own items, and the last test shows that an anchor from
 * outside the page's columns is rejected.
 */
package app.chart;

import static org.junit.Assert.assertEquals;

import app.core.MetafileHeader;
import drawing.Box;
import org.junit.Test;

/**
 * Spare page height shared between the groups of a column's items, and the regions moved with them.
 */
public class ColumnDistributorTest {

    /** A body part with one column of height columnHeight and four items 175 high. */
    private static LayoutPage page(int columnHeight) {
        LayoutPage page = new LayoutPage();
        // The body part is also made the current part.
        page.bodyPart = page.currentPart = new ColumnPart(0, 0, 500, 1000);
        ColumnPart column = new ColumnPart(0, 0, 500, columnHeight);
        page.bodyPart.columns.add(column);
        // Items start at tops 0, 175, 350 and 525. The anchor is reset on each pass, so it ends on
        // the last item.
        for (int top = 0; top < 700; top += 175) {
            MovableItem item = new MovableItem(new MetafileHeader(0, top, 500, 175));
            item.parent = column;
            column.items.add(item);
            column.anchor = item;
        }
        return page;
    }

    private static int top(LayoutPage page, int item) {
        return page.bodyPart.columns.get(0).items.get(item).getTop();
    }

    @Test
    public void groupsMoveByTheirShareOfTheSpareHeight() {
        LayoutPage page = page(1000);
        FloatingRegion overThird = new FloatingRegion(new Box(300, 400, 100, 50), 0);
        page.regions.add(overThird);
        new ColumnDistributor(page).layout();
        // 1000 available, 700 used, 4 groups: 100 a gap.
        assertEquals("0 275 550 825", top(page, 0) + " " + top(page, 1) + " " + top(page, 2) + " " + top(page, 3));
        // The region starts at 400, inside the third item (350 to 525), so it moves with that item
        // by two gaps, 200. Its bottom goes from 450 to 650.
        assertEquals(200, overThird.shift);
        assertEquals(650, overThird.getFrame().getBottom());
    }

    @Test
    public void aRegionNoGroupReachesStaysPut() {
        LayoutPage page = page(1051);
        // This region spans 900 to 950, below the last item's end at 700.
        FloatingRegion below = new FloatingRegion(new Box(0, 900, 100, 50), 0);
        page.regions.add(below);
        new ColumnDistributor(page).layout();
        // The region counts as used height: (1051 - 950) / 3 = 33 a gap.
        assertEquals(99, top(page, 1) - 175 + top(page, 2) - 350);
        assertEquals(0, below.shift);
    }

    @Test(expected = IllegalStateException.class)
    public void theLastItemMustBelongToThePageColumns() {
        LayoutPage page = page(1000);
        MovableItem stray = new MovableItem(new MetafileHeader(0, 0, 10, 10));
        stray.parent = new ColumnPart(0, 0, 10, 10);
        stray.parent.items.add(stray);
        // The anchor's parent column is not on the page, which layout must reject with
        // IllegalStateException.
        page.bodyPart.columns.get(0).anchor = stray;
        new ColumnDistributor(page).layout();
    }
}
