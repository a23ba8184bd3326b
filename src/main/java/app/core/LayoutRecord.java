package app.core;

import app.chart.Cursor;
import app.chart.Dimensions;
import app.chart.LayoutSettings;

/**
 * A layout record of a kind. Each kind answers what it holds; what it lacks is null.
 */
public abstract class LayoutRecord {
    public final int kind;

    public LayoutRecord(int kind) {
        this.kind = kind;
    }

    public Cursor createCursor(int index) {
        return null;
    }

    public Dimensions createDimensions(long value) {
        return null;
    }

    public LayoutSettings createLayout(long value) {
        return null;
    }
}
