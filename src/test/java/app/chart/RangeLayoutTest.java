/*
 * Checks how RangeLayout derives a vertical range from its own header and its neighbours' headers,
 * and the space before and after it. Visibility and breaking are then decided by the range and the
 * span's break mode, and spanFor resolves against a LayoutContext, with floating spans shifted by
 * their anchor.
 */
package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.MetafileHeader;
import org.junit.Test;

/**
 * A framed item's overlap with its neighbours, the space before and after it, and its rules.
 */
public class RangeLayoutTest {

    @Test
    public void neighboursBoundTheRange() {
        // With no neighbours and limit 100 the range comes out as 120..100, start above end.
        RangeLayout item = new RangeLayout(new LayoutSpan(), new MetafileHeader(0, 100, 100, 20));
        IntRange alone = item.computeRange(100);
        assertEquals("120..100", alone.start + ".." + alone.end);
        // Adding two neighbours narrows the result to 110..160, with 90 before and 120 after at
        // limit 100.
        item.neighbours.add(new MetafileHeader(50, 110, 100, 50));
        item.neighbours.add(new MetafileHeader(100, 0, 10, 500));
        IntRange range = item.computeRange(100);
        assertEquals("110..160", range.start + ".." + range.end);
        assertEquals(90, item.leadingSpace(100));
        assertEquals(120, item.trailingSpace(100));
    }

    @Test
    public void modesDecideVisibilityAndSpans() {
        LayoutSpan span = new LayoutSpan();
        RangeLayout item = new RangeLayout(span, new MetafileHeader(0, 100, 100, 20));
        // Visible at 100 but not 99 while no range is set; an explicit range 100..110 makes it
        // invisible at 100.
        assertTrue(item.isVisible(100, 0));
        assertFalse(item.isVisible(99, 0));
        item.range = new IntRange(100, 110);
        assertFalse(item.isVisible(100, 0));
        // Break mode 3 allows a break at 110, the range end, but not at 120.
        span.modes.breakMode = 3;
        assertTrue(item.canBreak(110) && !item.canBreak(120));

        LayoutContext context = new LayoutContext();
        context.bounds = new IntRange(10, 90);
        context.width = 800;
        context.host = new HostView();
        context.host.state = new ViewState();
        context.host.state.margin = -10;
        span.type = 25604;
        item.kind = 2;
        LeaderAttribute leader = new LeaderAttribute();
        leader.repeated = true;
        span.attributes.put(1024, leader);
        assertEquals(400, item.spanFor(context).end);
        // Floating with anchor y 5 gives 5..85, the context bounds 10..90 moved back by 5.
        span.floating = true;
        span.anchor.y = 5;
        IntRange shifted = item.spanFor(context);
        assertEquals("5..85", shifted.start + ".." + shifted.end);
    }
}
