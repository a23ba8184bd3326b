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

    /** Where the shape lies (xfrm), a {@link Frame} in EMU. */
    public static final int FRAME = 100;
    /** The space of a group's children (chOff, chExt), a {@link Frame}. */
    public static final int CHILD_FRAME = 101;
    /** Mirrored across the vertical axis, a Boolean. */
    public static final int FLIP_H = 102;
    /** Mirrored across the horizontal axis, a Boolean. */
    public static final int FLIP_V = 103;
    /** The outline's dash preset name. */
    public static final int LINE_DASH = 1620;
    /** The outline's cap: rnd, sq or flat. */
    public static final int LINE_CAP = 1630;
}
