package app.geom;

import app.core.ArcSegment;
import app.core.FloatRect;
import app.core.PointList;
import util.security.PointPacking;

/**
 * Elliptic arcs as Beziers and small text helpers.
 */
public final class ArcMath {

    /**
     * The arc of the ellipse inside rect from where the line from its centre to start meets it to
     * where the line to end does; the whole ellipse when both meet it at one point. Direction 1 runs
     * counterclockwise on a page whose y grows downwards, 2 clockwise. Each Bezier spans at most a
     * quarter turn.
     */
    public static ArcSegment arcToBezier(FloatRect rect, long start, long end, int direction) {
        float rx = rect.width / 2, ry = rect.height / 2, cx = rect.x + rx, cy = rect.y + ry;
        double from = angle(start, cx, cy, rx, ry), sweep = angle(end, cx, cy, rx, ry) - from;
        if (direction == 2) {
            while (sweep <= 0) {
                sweep += 2 * Math.PI;
            }
        } else {
            while (sweep >= 0) {
                sweep -= 2 * Math.PI;
            }
        }
        return new ArcSegment(arcPoints(cx, cy, rx, ry, from, sweep));
    }

    /** @return the Beziers of the arc of the ellipse at cx, cy from the angle from through sweep (radians) */
    public static PointList arcPoints(float cx, float cy, float rx, float ry, double from, double sweep) {
        int n = Math.max(1, (int) Math.ceil(Math.abs(sweep) / (Math.PI / 2) - 1e-9));
        double step = sweep / n, k = 4.0 / 3 * Math.tan(step / 4);
        PointList points = new PointList(3 * n + 1);
        points.add(PointPacking.pack(cx + rx * (float) Math.cos(from), cy + ry * (float) Math.sin(from)));
        for (int i = 0; i < n; i++) {
            double t0 = from + i * step, t1 = t0 + step;
            double c0 = Math.cos(t0), s0 = Math.sin(t0), c1 = Math.cos(t1), s1 = Math.sin(t1);
            points.add(PointPacking.pack(cx + rx * (float) (c0 - k * s0), cy + ry * (float) (s0 + k * c0)));
            points.add(PointPacking.pack(cx + rx * (float) (c1 + k * s1), cy + ry * (float) (s1 - k * c1)));
            points.add(PointPacking.pack(cx + rx * (float) c1, cy + ry * (float) s1));
        }
        return points;
    }

    private static double angle(long point, float cx, float cy, float rx, float ry) {
        return Math.atan2((PointPacking.unpackY(point) - cy) / ry, (Float.intBitsToFloat((int) point) - cx) / rx);
    }

    /** @return the key that glyph matrices look a character up by: its code */
    public static int charKey(char c) {
        return c;
    }

    /** @return the code point at index, 0 past the end */
    public static int codePointAt(String text, int index) {
        return index < text.length() ? text.codePointAt(index) : 0;
    }

    /** @return the value as 0x followed by upper-case hex digits */
    public static String hex(int value) {
        return "0x" + Integer.toHexString(value).toUpperCase();
    }
}
