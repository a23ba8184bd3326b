package app.chart;

import app.core.MathUtils;
import util.security.PointPacking;

/**
 * Whether a curve around a label reaches a point.
 */
public final class HitTest {

    /**
     * @return whether the corner lies in the sector swept around center from curveStart to curveEnd
     *         (the shorter way), within the ellipse of half axes halfW + len and halfH + len
     */
    public static boolean hits(long corner, long center, long curveStart, long curveEnd, float halfW, float halfH,
            float len) {
        float dx = Float.intBitsToFloat((int) corner) - Float.intBitsToFloat((int) center);
        float dy = PointPacking.unpackY(corner) - PointPacking.unpackY(center);
        float rx = halfW + len, ry = halfH + len;
        if (dx * dx / (rx * rx) + dy * dy / (ry * ry) > 1) {
            return false;
        }
        double from = heading(center, curveStart);
        double sweep = MathUtils.normalizeAngle(heading(center, curveEnd) - from);
        if (sweep > Math.PI) {
            from += sweep;
            sweep = 2 * Math.PI - sweep;
        }
        return MathUtils.normalizeAngle(Math.atan2(dy, dx) - from) <= sweep;
    }

    private static double heading(long from, long to) {
        return Math.atan2(PointPacking.unpackY(to) - PointPacking.unpackY(from),
                Float.intBitsToFloat((int) to) - Float.intBitsToFloat((int) from));
    }
}
