package app.chart;

/**
 * A point of a geometry path, local to the shape's frame.
 */
public class Point2 {
    public final double x;
    public final double y;

    public Point2(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
