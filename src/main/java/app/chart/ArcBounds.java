package app.chart;

/**
 * The route of a connector: packed start and end points (see util.security.PointPacking) and the
 * distance between them.
 */
public class ArcBounds {
    public long start;
    public long end;
    public float size;

    /** @return the direction from start to end, in radians */
    public double angle() {
        return Math.atan2(util.security.PointPacking.unpackY(end) - util.security.PointPacking.unpackY(start),
                Float.intBitsToFloat((int) end) - Float.intBitsToFloat((int) start));
    }
}
