package app.core;

import android.graphics.Canvas;

/**
 * A shape of the scene: a path filled with a brush and stroked with a pen, either of them absent.
 */
public class ShapeWrapper {
    public final PathOps path;
    /** {@link #path}: the same figures under the names the chart code reads them by. */
    public final PathOps geometry;
    public final PathOps group;
    public ScenePen pen;
    public ShapeFill fill;

    public ShapeWrapper(PathOps path) {
        this.path = path;
        this.geometry = path;
        this.group = path;
    }

    /** A shape without figures yet. */
    public ShapeWrapper() {
        this(new PathOps());
    }

    public static ShapeWrapper rectangle(FloatRect rect) {
        return new ShapeWrapper(PathOps.fromRect(rect));
    }

    /** The same as {@link #rectangle}. */
    public static ShapeWrapper ofRect(FloatRect rect) {
        return rectangle(rect);
    }

    /** The same as {@link #rectangle}. */
    public static ShapeWrapper fromRect(FloatRect rect) {
        return rectangle(rect);
    }

    public static ShapeWrapper line(long from, long to) {
        return new ShapeWrapper(PathOps.line(from, to));
    }

    public ShapeWrapper copy() {
        ShapeWrapper copy = new ShapeWrapper(path.copy());
        copy.pen = pen;
        copy.fill = fill;
        return copy;
    }

    /** @return a copy filled and stroked in the colour where the shape is filled and stroked */
    public ShapeWrapper copyIn(RgbColor color) {
        ShapeWrapper copy = copy();
        copy.fill = fill == null ? null : new SolidFill(color);
        if (pen != null) {
            copy.pen = new ScenePen(color, pen.width);
            copy.pen.style = pen.style;
        }
        return copy;
    }

    void draw(Canvas canvas) {
        android.graphics.Path shape = path.toAndroid();
        if (fill != null) {
            canvas.drawPath(shape, ShapeRenderer.createBrush(fill).paint);
        }
        if (pen != null) {
            canvas.drawPath(shape, pen.toPaint());
        }
    }
}
