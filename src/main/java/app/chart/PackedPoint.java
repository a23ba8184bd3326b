/*
 * Holds a point as two Coordinate objects, built directly, from two ints, or from a long whose low
 * 32 bits become x and high 32 bits become y.
 */
package app.chart;

import app.core.StringMatcher;
import packing.IntPacking;

public final class PackedPoint
{
    public Coordinate x;
    public Coordinate y;

    public PackedPoint()
    {
        this(0L);
    }

    public PackedPoint(final long v)
    {
        x = new Coordinate((int) v, false);
        y = new Coordinate((int) (v>>32), false);
    }

    public PackedPoint(final int x, int y)
    {
        // The ints are packed by IntPacking and then split again by the long constructor.
        this(IntPacking.pack(x, y));
    }

    public PackedPoint(final Coordinate x, final Coordinate y)
    {
        this.x = x;
        this.y = y;
    }

    @Override
    public final String toString()
    {
        return StringMatcher.format("X:{0}, Y:{1}", new Object[] { x.toString(), y.toString() });
    }
}
