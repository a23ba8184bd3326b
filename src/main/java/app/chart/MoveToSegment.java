package app.chart;

/**
 * The moveTo command of a geometry path: starts a new figure at the point.
 */
public class MoveToSegment {
    public final Point2 point;

    public MoveToSegment(Point2 point) {
        this.point = point;
    }
}
