/*
 * Combines two placements by delegating to RectCombiner.combine, adding nothing else.
 */
package app.chart;

import app.core.Placement;

public final class RectTransform
extends RectCombiner {
    @Override
    public final Placement transform(Placement point, Placement point2) {
        return RectCombiner.combine(point, point2);
    }
}
