package app.geom;

import app.core.Placement;
import util.security.PointPacking;

/**
 * Measures on packed points (see {@link PointPacking#pack}) and placements.
 */
public final class PointMeasures {

    /** The same as {@link app.geometry.PointDistance#distance}, as a float. */
    public static float distance(long a, long b) {
        return (float) app.geometry.PointDistance.distance(a, b);
    }

    /** @return the corners: top left, top right, bottom right, bottom left */
    public static long[] corners(Placement box) {
        return new long[]{PointPacking.pack(box.x, box.y), PointPacking.pack(box.right(), box.y),
                PointPacking.pack(box.right(), box.bottom()), PointPacking.pack(box.x, box.bottom())};
    }

    public static long center(Placement box) {
        return PointPacking.pack(box.x + box.width / 2, box.y + box.height / 2);
    }
}
