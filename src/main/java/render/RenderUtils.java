package render;

import util.security.Maps;

/**
 * Packed-point geometry (see util.security.Maps).
 */
public final class RenderUtils {

    /** @return the point at the distance from start towards end; start when the two are equal */
    public static long interpolatePoint(long start, long end, float distance) {
        float x = Float.intBitsToFloat((int) start), y = Maps.unpackY(start);
        float dx = Float.intBitsToFloat((int) end) - x, dy = Maps.unpackY(end) - y;
        float length = (float) Math.hypot(dx, dy);
        if (length == 0) {
            return start;
        }
        return Maps.pack(x + dx * distance / length, y + dy * distance / length);
    }
}
