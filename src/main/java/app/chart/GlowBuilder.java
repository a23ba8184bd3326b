package app.chart;

import app.core.ArgbColor;
import app.core.Matrix;
import app.core.ScenePen;
import app.core.ShapeGroup;
import app.core.ShapeVisitor;
import app.core.ShapeWrapper;
import app.core.SolidFill;

/**
 * Builds a vector glow: copies of the shapes filled in the glow colour and outlined in it by a pen
 * that reaches radius past their edges. The level is the device's, which the caller acts on.
 */
public class GlowBuilder implements ShapeVisitor {
    private final float radius;
    private final ArgbColor color;
    private final ShapeGroup result = new ShapeGroup();

    public GlowBuilder(double radius, ArgbColor color, int level) {
        this.radius = (float) radius;
        this.color = color;
    }

    @Override
    public void visit(ShapeWrapper shape, Matrix transform) {
        ShapeWrapper glow = shape.copy();
        glow.path.transform(transform);
        glow.fill = new SolidFill(color);
        glow.pen = new ScenePen(color, 2 * radius);
        result.add(glow);
    }

    public ShapeGroup getResult() {
        return result;
    }
}
