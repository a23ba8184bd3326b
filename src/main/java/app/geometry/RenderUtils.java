package app.geometry;

import util.security.Maps;

/**
 * Measures on packed points (see {@link Maps#pack}).
 */
public final class RenderUtils {

    /** @return the distance between the two points */
    public static double distance(long a, long b) {
        return Math.hypot(Float.intBitsToFloat((int) b) - Float.intBitsToFloat((int) a), Maps.unpackY(b) - Maps.unpackY(a));
    }
}
