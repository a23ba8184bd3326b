package app.core;

/**
 * An elliptic arc as cubic Beziers: its start point, then three points a curve.
 */
public class ArcSegment {
    public final PointList points;

    public ArcSegment(PointList points) {
        this.points = points;
    }

    public long startPoint() {
        return points.get(0);
    }

    public long endPoint() {
        return points.get(points.count - 1);
    }
}
