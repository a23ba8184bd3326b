package app.chart;

import app.core.Point;

/**
 * Turns two rectangles into one.
 */
public abstract class RectCombiner {
    public abstract Point transform(Point point, Point point2);

    /** @return the smallest rectangle holding both; an empty one adds nothing */
    public static Point combine(Point a, Point b) {
        if (a.isEmpty()) {
            return b;
        }
        if (b.isEmpty()) {
            return a;
        }
        float x = Math.min(a.x, b.x);
        float y = Math.min(a.y, b.y);
        return new Point(x, y, Math.max(a.getRight(), b.getRight()) - x, Math.max(a.getBottom(), b.getBottom()) - y);
    }
}
