package app.chart;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The user shapes of a chart (its chartUserShapes part): shapes anchored over the chart.
 */
public class ChartData {
    /** The document's chart text defaults, shared. */
    public CharacterProperties defaults;
    public PackagePart part;
    public String namespaceUri;
    /** The parts of the part's internal relationships, by relationship id. */
    public final HashMap<String, PackagePart> relatedParts = new HashMap<>();
    public final ArrayList<Anchor> anchors = new ArrayList<>();

    /**
     * Where a user shape lies: from/to as fractions of the chart's size (relSizeAnchor), or from
     * plus a size in EMU (absSizeAnchor).
     */
    public static final class Anchor {
        public boolean relative;
        public double fromX;
        public double fromY;
        public double toX;
        public double toY;
        public long width;
        public long height;
        public DrawingContainer shape;
    }
}
