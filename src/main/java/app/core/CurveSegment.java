package app.core;

import util.security.PointPacking;

/**
 * An arc of the ellipse inside a placement, from a start angle through a sweep, in degrees
 * clockwise on a page whose y grows downwards; as Beziers of at most a quarter turn each.
 */
public class CurveSegment extends ArcSegment {
    /** The larger radius of the ellipse: 0 only where the ellipse is a point. */
    public final float radius;
    private final long center;

    public CurveSegment(FloatRect bounds, double startAngle, double sweepAngle) {
        super(arc(bounds, Math.toRadians(startAngle), Math.toRadians(sweepAngle)));
        radius = Math.max(bounds.width, bounds.height) / 2;
        center = PointPacking.pack(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2);
    }

    private static PointList arc(FloatRect bounds, double from, double sweep) {
        float rx = bounds.width / 2, ry = bounds.height / 2, cx = bounds.x + rx, cy = bounds.y + ry;
        return app.geom.ArcMath.arcPoints(cx, cy, rx, ry, from, sweep);
    }

    public long center() {
        return center;
    }

    /** The same as {@link #startPoint()}. */
    public long start() {
        return startPoint();
    }

    /** The same as {@link #endPoint()}. */
    public long end() {
        return endPoint();
    }
}
