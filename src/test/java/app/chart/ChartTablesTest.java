/*
 * Checks fixed table contents and small chart helpers against exact expected values. Each test
 * builds its own inputs, so no state passes between tests. A changed table entry, palette value or
 * style constant fails the test that reads it.
 */
package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.core.Placement;
import app.core.RgbColor;
import app.core.SeriesSource;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** Keyword tables, palette, z order, style tables and markers, copies, chains, points, rectangles. */
public class ChartTablesTest {

    @Test
    public void looksUpRtfKeywords() {
        assertEquals(25, (int) RtfKeywords.footnoteNumbering.get("\\ftnnchosung"));
        assertEquals(7, (int) RtfKeywords.codePageIds.get("fcff"));
        // A key missing from a table gives null, not a default.
        assertNull(RtfKeywords.endnoteDests.get("\\ftnnar"));
    }

    @Test
    public void givesPaletteColours() {
        assertEquals(new RgbColor(0xFF2E97D3), ColorPalette.colorOf(2));
        // Index 19 has no colour, while 20 and 0 must return the shared AUTO and EMPTY constants
        // themselves, compared by identity.
        assertNull(ColorPalette.colorOf(19));
        assertSame(RgbColor.AUTO, ColorPalette.colorOf(20));
        assertSame(RgbColor.EMPTY, ColorPalette.colorOf(0));
        // A full ARGB value outside the palette indexes comes back as that very colour.
        assertEquals(new RgbColor(0xFF123456), ColorPalette.colorOf(0xFF123456));
        // Palette slot 9 returns the same object as colour index 2.
        assertSame(ColorPalette.colorOf(2), ColorPalette.paletteAt(9));
        assertEquals(new RgbColor(255, 167, 7, 42), ColorPalette.lightBase);
    }

    @Test
    public void sortsByZOrderKeepingTies() {
        // a and c share z 2, so a stable sort moves b (z 1) to the front and keeps a before c.
        ZOrdered a = () -> 2, b = () -> 1, c = () -> 2;
        ArrayList<ZOrdered> items = new ArrayList<>(Arrays.asList(a, b, c));
        ZOrderComparator.sortByZOrder(items);
        assertEquals(Arrays.asList(b, a, c), items);
    }

    @Test
    public void resolvesStyleTablesAndMarkers() {
        Grid grid = new Grid();
        grid.config.scale = 2;
        // Entry 35's text size is 25 / 0.75 times the grid scale of 2, about 66.67; dark mode
        // clears it to null.
        assertEquals(25 / 0.75 * 2, new DefaultsStyle(grid).resolved.entries[35].text.size().value, 1e-9);
        grid.config.darkMode = true;
        assertNull(new DefaultsStyle(grid).resolved.entries[35].text.size());

        StyleTable labels = new ScaleLabelStyle(grid).resolved;
        assertEquals(150, labels.entries[1].text.size().value, 0);
        assertEquals(40, labels.entries[36].spacing.indent());
        assertEquals(190, labels.entries[41].spacing.after().value, 0);

        SeriesSource source = new SeriesSource();
        source.slot = 1;
        IndexedMarker marker = new IndexedMarker(source, 5, 3);
        // Creating the marker already registers the entry (5, 0) under the source's slot 1;
        // applyIndex then sets entry 1's target style index to 3.
        assertEquals(List.of(new MarkerEntry(5, 0)), source.markers.get(1).items);
        marker.applyIndex(labels);
        assertEquals(3, labels.entries[1].target.style().index);

        StyleSet set = new StyleSet();
        set.kind = 1;
        // Pins the hash of a kind-1 set with no entries.
        assertEquals(-929206895, set.hashCode());
        set.entries.add(labels.entries[1]);
        assertEquals(set.entries, ((StyleSet) set.copy()).entries);
        // copy must give an equal entries list that is a separate object.
        assertNotSame(set.entries, ((StyleSet) set.copy()).entries);
    }

    @Test
    public void copiesWalksPacksAndCombines() {
        CopyableBase item = new CopyableBase() { };
        item.title = "t";
        assertEquals("t", ((CopyableBase) item.copy()).title);

        ModelNode n1 = new ModelNode(), n2 = new ModelNode(), n3 = new ModelNode(), n4 = new ModelNode();
        n2.parent = n1;
        n3.parent = n4.parent = n2;
        n2.children.addAll(Arrays.asList(n3, n4));
        // Walking parents from n3 lists n1 before n2, the outermost first. A 0 as the last
        // argument gives an empty chain.
        assertEquals(Arrays.asList(n1, n2), new ChainCollector(ChainSource.PARENT, false, 1).collectChain(n3));
        // Walking siblings from n4 finds n3 and leaves n4 itself out.
        assertEquals(List.of(n3), new ChainCollector(ChainSource.SIBLING, true, 1).collectChain(n4));
        assertEquals(List.of(), new ChainCollector(ChainSource.PARENT, false, 0).collectChain(n3));

        // The low 32 bits (1) are printed as X and the high 32 bits (2) as Y.
        assertEquals("X:1, Y:2", new PackedPoint(0x0000000200000001L).toString());

        Placement union = new RectTransform().transform(new Placement(0, 0, 10, 10), new Placement(5, 5, 10, 10));
        // Rectangles spanning 0 to 10 and 5 to 15 combine into one whose bottom is 15.
        assertEquals(15, union.getBottom(), 0);
    }
}
