package app.core;

import android.graphics.Canvas;

/**
 * A shape of the scene: a path filled with a brush and stroked with a pen, either of them absent.
 */
public class ShapeWrapper {
    public PathOps path;
    public Paint2 pen;
    public Shader2 brush;

    public ShapeWrapper(PathOps path) {
        this.path = path;
    }

    public static ShapeWrapper rectangle(FloatRect rect) {
        return new ShapeWrapper(PathOps.fromRect(rect));
    }

    public static ShapeWrapper line(long from, long to) {
        return new ShapeWrapper(PathOps.line(from, to));
    }

    public ShapeWrapper copy() {
        ShapeWrapper copy = new ShapeWrapper(path.copy());
        copy.pen = pen;
        copy.brush = brush;
        return copy;
    }

    void draw(Canvas canvas) {
        android.graphics.Path shape = path.toAndroid();
        if (brush != null) {
            canvas.drawPath(shape, ShapeRenderer.createBrush(brush).paint);
        }
        if (pen != null) {
            canvas.drawPath(shape, pen.toPaint());
        }
    }
}
