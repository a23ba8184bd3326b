package app.chart;

/**
 * The lnTo command of a geometry path: a straight line to the point.
 */
public class LineToSegment {
    public final PathPoint point;

    public LineToSegment(PathPoint point) {
        this.point = point;
    }
}
