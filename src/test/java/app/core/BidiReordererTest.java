/*
 * Drives BidiReorderer.computeRuns over arrays of spans and flattens the returned runs to text,
 * level and type so they can be compared as one string. Setting the second flag gives visual order
 * with mirrored brackets, and setting the fourth gives the bracket mode. Spans carry an optional
 * embedding context and a boundary flag, and both show up in the levels, depths and boundary
 * markers of the runs. buildControlChars is checked on its own, turning a change from one context
 * to another into directional control characters.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.wrapper.IntList;

/**
 * Bidi runs of spans of mixed-direction text.
 */
public class BidiReordererTest {

    private static BidiSpan span(String text, int[] context, boolean boundary) {
        BidiSpan span = new BidiSpan();
        span.text = text;
        // Spans without an embedding pass a null context.
        span.context = new IntList(4, context);
        span.boundary = boundary;
        return span;
    }

    private static String describe(StyledRun[] runs) {
        StringBuilder sb = new StringBuilder();
        for (StyledRun run : runs) {
            // Each run prints as [text|level|type], so the runs in an array can be checked against
            // one expected string.
            sb.append('[').append(run.text).append('|').append(run.level).append('|').append(run.type).append(']');
        }
        return sb.toString();
    }

    @Test
    public void logicalRunsOfLeftAndRightText() {
        StyledRun[] runs = BidiReorderer.computeRuns(new BidiSpan[]{span("abc אבג", null, false)}, false, false, false);
        // The space after abc stays in the level-0 run, and the Hebrew letters form a level-1 run
        // of type 1.
        assertEquals("[abc |0|0][אבג|1|1]", describe(runs));
    }

    @Test
    public void reversedRunsAreVisualAndMirrored() {
        StyledRun[] runs = BidiReorderer.computeRuns(new BidiSpan[]{span("ab (אב)", null, false)}, false, true, false);
        // In visual order the right-to-left part comes first, with its letters reversed and its
        // parentheses mirrored, and the Latin text sits at level 2.
        assertEquals("[(בא) |1|1][ab|2|0]", describe(runs));
    }

    @Test
    public void embeddingContextRaisesTheLevelAndBoundaryReachesTheRun() {
        StyledRun[] runs = BidiReorderer.computeRuns(new BidiSpan[]{
                span("a", null, false), span("b", new int[]{1}, true)}, false, false, false);
        assertEquals("[a|0|0][b|2|0]", describe(runs));
        // The embedded span reports one level of nesting, and because it is a boundary span it
        // marks both its edges.
        assertEquals(1, runs[1].depth);
        assertTrue(runs[1].boundaryBefore && runs[1].boundaryAfter);
        // Going from context {1} to {0} closes the old embedding with U+202C (pop directional
        // formatting) and opens U+202A (left-to-right embedding).
        assertArrayEquals(new char[]{'\u202c', '\u202a'},
                BidiReorderer.buildControlChars(new IntList(1, new int[]{1}), new IntList(1, new int[]{0})));
        // A context value of 2 is rejected.
        assertThrows(IllegalArgumentException.class,
                () -> BidiReorderer.buildControlChars(new IntList(1, null), new IntList(1, new int[]{2})));
    }

    @Test
    public void bracketModeLowersANumberRunAcrossAnEmbeddingControl() {
        // "1" and "2" both resolve to level 2 with an LRE between them; the run drops to 1.
        StyledRun[] runs = BidiReorderer.computeRuns(new BidiSpan[]{
                span("א1", null, false), span("2", new int[]{0}, false), span("א", null, false)}, false, false, true);
        assertEquals("[א1|1|1][2|1|0][א|1|1]", describe(runs));
    }
}
