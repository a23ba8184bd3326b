package app.core;

/**
 * A placement on a page: a position with the size of what is placed there.
 */
public class Point extends FloatRect {
    /** The empty placement. */
    public static final Point DEFAULT = new Point(0, 0, 0, 0);

    public Point(float x, float y, float width, float height) {
        super(x, y, width, height);
    }
}
