package app.core;

import util.security.Maps;

/**
 * A vector path: packed points (see {@link Maps#pack}) with point types as a .NET graphics path
 * has them: 0 starts a figure, 1 draws a line to the point, 3 marks cubic Bezier points (three in
 * a row); {@link #CLOSE} added to a type closes the figure after that point.
 */
public class Path {
    public static final int CLOSE = 0x80;
    public long[] points;
    public byte[] types;

    public Path(long[] points, byte[] types) {
        this.points = points;
        this.types = types;
    }

    /** @return a closed rectangle figure, clockwise from the top-left corner */
    public static Path fromRect(FloatRect rect) {
        return new Path(new long[]{Maps.pack(rect.x, rect.y), Maps.pack(rect.getRight(), rect.y),
                Maps.pack(rect.getRight(), rect.getBottom()), Maps.pack(rect.x, rect.getBottom())},
                new byte[]{0, 1, 1, (byte) (1 | CLOSE)});
    }

    public void transform(Transform transform) {
        for (int i = 0; i < points.length; i++) {
            points[i] = transform.transformPoint(points[i]);
        }
    }

    public Path copy() {
        return new Path(points.clone(), types.clone());
    }
}
