package app.chart;

import app.core.ChunkNameSet;

/**
 * Reads a SmartArt quick-style part; the current reader of the context when made.
 */
public class QuickStyleReader {
    public static final ChunkNameSet TAGS = new ChunkNameSet("title", "desc", "catLst", "styleLbl", "scene3d",
            "extLst", "style", "txPr", "sp3d", "flatTx");
    public final SheetParseContext context;
    public final PartXmlReader xml;
    public final ParseOptions options;

    public QuickStyleReader(SheetParseContext context, ParseOptions options) {
        this.context = context;
        this.xml = context.xml;
        this.options = options;
    }
}
