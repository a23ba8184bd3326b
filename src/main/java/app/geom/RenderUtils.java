package app.geom;

import app.core.Placement;
import util.security.Maps;

/**
 * Measures on packed points (see {@link Maps#pack}) and placements.
 */
public final class RenderUtils {

    /** The same as {@link app.geometry.RenderUtils#distance}, as a float. */
    public static float distance(long a, long b) {
        return (float) app.geometry.RenderUtils.distance(a, b);
    }

    /** @return the corners: top left, top right, bottom right, bottom left */
    public static long[] corners(Placement box) {
        return new long[]{Maps.pack(box.x, box.y), Maps.pack(box.right(), box.y),
                Maps.pack(box.right(), box.bottom()), Maps.pack(box.x, box.bottom())};
    }

    public static long center(Placement box) {
        return Maps.pack(box.x + box.width / 2, box.y + box.height / 2);
    }
}
