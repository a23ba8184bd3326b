package app.core;

import util.security.Maps;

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
        center = Maps.pack(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2);
    }

    private static PointList arc(FloatRect bounds, double from, double sweep) {
        float rx = bounds.width / 2, ry = bounds.height / 2, cx = bounds.x + rx, cy = bounds.y + ry;
        int n = Math.max(1, (int) Math.ceil(Math.abs(sweep) / (Math.PI / 2) - 1e-9));
        double step = sweep / n, k = 4.0 / 3 * Math.tan(step / 4);
        PointList points = new PointList(3 * n + 1);
        points.add(Maps.pack(cx + rx * (float) Math.cos(from), cy + ry * (float) Math.sin(from)));
        for (int i = 0; i < n; i++) {
            double t0 = from + i * step, t1 = t0 + step;
            double c0 = Math.cos(t0), s0 = Math.sin(t0), c1 = Math.cos(t1), s1 = Math.sin(t1);
            points.add(Maps.pack(cx + rx * (float) (c0 - k * s0), cy + ry * (float) (s0 + k * c0)));
            points.add(Maps.pack(cx + rx * (float) (c1 + k * s1), cy + ry * (float) (s1 - k * c1)));
            points.add(Maps.pack(cx + rx * (float) c1, cy + ry * (float) s1));
        }
        return points;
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
