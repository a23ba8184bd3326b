package app.chart;

import app.core.ChunkNameSet;

/**
 * Names in a SmartArt drawing part: index 0 is the shape tree, a group.
 */
public final class DiagramDrawingReader {
    public static final ChunkNameSet TAGS = new ChunkNameSet("spTree");
}
