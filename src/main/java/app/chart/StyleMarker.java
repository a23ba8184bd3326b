package app.chart;

import app.core.SeriesSource;

/**
 * A marker put on a series: the series, a name and a kind; it writes what it stands for into
 * style tables.
 */
public abstract class StyleMarker {
    public final SeriesSource descriptor;
    public final String name;
    public int kind;

    public StyleMarker(SeriesSource source, String name) {
        this.descriptor = source;
        this.name = name;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    /** @return the series' markers at slot, a new list the first time */
    public MarkerList markersFor(int slot) {
        return descriptor.markers.computeIfAbsent(slot, key -> new MarkerList());
    }

    /** @return whether no marker follows this one */
    public abstract boolean isTerminal();

    public abstract void applyIndex(StyleTable table);
}
