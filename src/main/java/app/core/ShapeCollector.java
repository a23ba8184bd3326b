package app.core;

import java.util.ArrayList;
import java.util.List;

import app.chart.ShadowGeometry;

/**
 * Flattens a shape tree into copies of its shapes, the groups' transforms applied to their figures.
 * A shadow geometry also places the copies where its shadow falls, in its colour; an image source
 * leaves them where they are, its offset being for the caller to apply.
 */
public class ShapeCollector {
    private final ShadowGeometry shadow;

    public ShapeCollector(ImageSource source) {
        this.shadow = null;
    }

    public ShapeCollector(ShadowGeometry shadow) {
        this.shadow = shadow;
    }

    /** @return the copies in drawing order; with visibleOnly, shapes with neither fill nor pen are left out */
    public List<ShapeWrapper> collect(ShapeGroup group, boolean visibleOnly) {
        List<ShapeWrapper> shapes = new ArrayList<>();
        Matrix place = shadow == null ? null : shadow.getTransform(new BoundsCalculator(false, true).computeBounds(group));
        group.accept((shape, transform) -> {
            if (visibleOnly && shape.fill == null && shape.pen == null) {
                return;
            }
            ShapeWrapper copy = place == null ? shape.copy() : shape.copyIn(shadow.color);
            copy.path.transform(transform);
            if (place != null) {
                copy.path.transform(place);
            }
            shapes.add(copy);
        });
        return shapes;
    }
}
