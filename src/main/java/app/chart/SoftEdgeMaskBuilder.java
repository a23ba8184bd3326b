package app.chart;

import app.core.Matrix;
import app.core.ScenePen;
import app.core.RgbColor;
import app.core.ShapeGroup;
import app.core.ShapeVisitor;
import app.core.ShapeWrapper;
import app.core.SolidFill;

/**
 * Builds the mask of a soft edge: copies of the shapes filled black, their edges worn away by a white
 * pen radius wide, for a white background that is then taken out.
 */
public class SoftEdgeMaskBuilder implements ShapeVisitor {
    private final float radius;
    private final ShapeGroup shapes = new ShapeGroup();

    public SoftEdgeMaskBuilder(float radius) {
        this.radius = radius;
    }

    @Override
    public void visit(ShapeWrapper shape, Matrix transform) {
        ShapeWrapper mask = shape.copy();
        mask.path.transform(transform);
        mask.fill = new SolidFill(RgbColor.BLACK);
        mask.pen = new ScenePen(RgbColor.WHITE, radius);
        shapes.add(mask);
    }

    public ShapeGroup getShapes() {
        return shapes;
    }
}
