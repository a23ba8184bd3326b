package app.chart;

import app.core.ObjectTable;

/**
 * A chart style (cs:chartStyle): the style entry of each chart element, by the index of its
 * element name (ChartStyleReader.ENTRY_TAGS).
 */
public class ChartStyle {
    public String styleId;
    public MarkerLayout markerLayout;
    public ExtensionList extensions;
    public final ObjectTable<ChartStyleEntry> entries = new ObjectTable<>();
}
