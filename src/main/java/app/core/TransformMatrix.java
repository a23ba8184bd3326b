package app.core;

/**
 * A transform that maps arrays of packed points.
 */
public final class TransformMatrix extends Transform {

    /** Maps the first count points in place. */
    public void transformPoints(long[] points, int count) {
        for (int i = 0; i < count; i++) {
            points[i] = transformPoint(points[i]);
        }
    }
}
