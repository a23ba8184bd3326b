package app.chart;

import app.core.ChunkNameSet;

/**
 * Text values of OOXML enumerations, each at its int value.
 */
public final class ValueMaps {
    /** ST_FontCollectionIndex. */
    public static final ChunkNameSet FONT_INDEX = new ChunkNameSet("none", "major", "minor");
}
