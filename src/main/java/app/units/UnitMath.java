package app.units;

import app.core.Pen;
import app.graphics.IntPairs;
import util.security.PointPacking;

/**
 * Points (72 to the inch) to pixels, and pen caps.
 */
public final class UnitMath {

    /** @return the points as whole pixels at the resolution, rounded */
    public static int pointsToPixels(double points, double dpi) {
        return (int) Math.round(points * dpi / 72);
    }

    /**
     * @param size a size in points, packed as floats (see {@link PointPacking#pack})
     * @return the scaled size in pixels, packed as ints (width low, see {@link IntPairs#packInts})
     */
    public static long scaleSize(long size, float scale, float dpiX, float dpiY) {
        return IntPairs.packSize(pointsToPixels(Float.intBitsToFloat((int) size) * scale, dpiX),
                pointsToPixels(PointPacking.unpackY(size) * scale, dpiY));
    }

    /** Sets the pen's start or end cap. */
    public static void applyLineCap(Pen pen, int cap, boolean start) {
        if (start) {
            pen.startCap = cap;
        } else {
            pen.endCap = cap;
        }
    }
}
