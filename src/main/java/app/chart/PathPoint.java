package app.chart;

/**
 * A point of a geometry path, local to the shape's frame.
 */
public class PathPoint {
    public final double x;
    public final double y;

    public PathPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
