package app.chart;

import app.core.Point;

/**
 * Turns two rectangles into one.
 */
public abstract class RectCombiner {
    public abstract Point transform(Point point, Point point2);

    /** The same as {@link Point#union}. */
    public static Point combine(Point a, Point b) {
        return Point.union(a, b);
    }
}
