package app.chart;

import app.core.Placement;

/**
 * Turns two rectangles into one.
 */
public abstract class RectCombiner {
    public abstract Placement transform(Placement point, Placement point2);

    /** The same as {@link Placement#union}. */
    public static Placement combine(Placement a, Placement b) {
        return Placement.union(a, b);
    }
}
