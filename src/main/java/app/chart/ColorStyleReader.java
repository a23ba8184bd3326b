package app.chart;

import app.core.ChunkNameSet;

/**
 * Names in a chart colour-style part, by the positions the reader tests.
 */
public final class ColorStyleReader {
    public static final ChunkNameSet TAGS = new ChunkNameSet("meth", "id", "variation", "extLst");
}
