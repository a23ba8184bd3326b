package app.chart;

import java.util.Collection;

/**
 * Shape membership tests.
 */
public final class Elements {

    /** @return whether the shape, or a group shape it lies in, is one of scope */
    public static boolean belongsTo(ShapeElement shape, Collection<ShapeElement> scope) {
        for (ShapeElement e = shape; e != null; e = e.parent) {
            if (scope.contains(e)) {
                return true;
            }
        }
        return false;
    }
}
