/*
 * A kind 2 marker. Its constructor appends an entry for the given index to the marker list of its
 * descriptor's slot. applyIndex later writes the series index into the style at that slot of a
 * style table.
 */
package app.chart;

import app.core.SeriesSource;
import collect.Lists;

public final class IndexedMarker extends StyleMarker {

    /**
     * Initializes a new instance of the {@link IndexedMarker} class.
     */
    public IndexedMarker(SeriesSource s, int index, int seriesIndex) {
        super(s, "");

        setKind(2);

        MarkerList indexCollection = markersFor(descriptor.slot);

        MarkerEntry indexMarker = new MarkerEntry(index, 0);
        Lists.add(indexCollection.items, indexMarker);

        // This field holds the series index; the index argument goes only into the entry.
        this.index = seriesIndex;
    }

    @Override public final boolean isTerminal() { return false; }

    @Override public final void applyIndex(StyleTable toIndex)
    {
        final int slot = descriptor.slot;
        toIndex.entries[slot].target.style().setIndex(index);
    }

    public int index;
}
