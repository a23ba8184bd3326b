package app.chart;

import app.core.ChunkNameSet;

/**
 * Reads the parts of a SmartArt diagram through the context of the frame that holds it.
 */
public class DiagramReader {
    /** The relIds attributes: colours, data model, layout and quick style. */
    public static final ChunkNameSet TAGS = new ChunkNameSet("cs", "dm", "lo", "qs");
    public final SheetParseContext context;

    public DiagramReader(SheetParseContext context) {
        this.context = context;
    }
}
