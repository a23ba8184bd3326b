package app.core;

/**
 * A path of one figure.
 */
public class Figure extends Path {

    public Figure(long[] points, byte[] types) {
        super(points, types);
    }

    /** @return the figure through the points: lines, or cubic Beziers; closed or open */
    public static Figure fromPoints(PointList points, boolean bezier, boolean closed) {
        int count = points.count;
        long[] at = new long[count];
        byte[] types = new byte[count];
        for (int i = 0; i < count; i++) {
            at[i] = points.get(i);
            types[i] = (byte) (i == 0 ? 0 : bezier ? 3 : 1);
        }
        if (closed && count > 0) {
            types[count - 1] |= CLOSE;
        }
        return new Figure(at, types);
    }
}
