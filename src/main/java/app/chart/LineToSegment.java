package app.chart;

/**
 * The lnTo command of a geometry path: a straight line to the point.
 */
public class LineToSegment {
    public final Point2 point;

    public LineToSegment(Point2 point) {
        this.point = point;
    }
}
