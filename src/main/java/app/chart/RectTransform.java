package app.chart;

import app.core.Point;

public final class RectTransform
extends RectCombiner {
    /**
     * Passes both rectangles to RectCombiner.combine in the same order.
     */
    @Override
    public final Point transform(Point point, Point point2) {
        return RectCombiner.combine(point, point2);
    }
}
