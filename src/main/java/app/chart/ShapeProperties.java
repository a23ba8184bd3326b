package app.chart;

/**
 * Shape properties by key: fill and outline. A colour is an {@link app.core.RgbColor}, or the
 * name of a theme colour (such as "accent1") that the document's theme resolves.
 */
public class ShapeProperties extends PropertyMap {
    public static final int FILL_COLOR = 1000;
    public static final int LINE_COLOR = 1580;
    /** The outline's width, a Float. */
    public static final int LINE_WIDTH = 1610;
    /** The last outline key: dash (1620), cap (1630) and join (1640) lie between. */
    public static final int LINE_JOIN = 1640;

    /** Drops the outline values set here, so that the outline comes from the parents. */
    public void resetOutline() {
        removeRange(LINE_COLOR, LINE_JOIN);
    }
}
