package app.chart;

/**
 * The moveTo command of a geometry path: starts a new figure at the point.
 */
public class MoveToSegment {
    public final PathPoint point;

    public MoveToSegment(PathPoint point) {
        this.point = point;
    }
}
