package app.core;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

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
    /** The figures, each a path of its own; a figure added is appended to the points and types. */
    public final List<Path> figures = new AbstractList<Path>() {
        @Override
        public Path get(int index) {
            int start = figureStart(index), end = figureStart(index + 1);
            return new Path(Arrays.copyOfRange(points, start, end), Arrays.copyOfRange(types, start, end));
        }

        @Override
        public int size() {
            return getFigureCount();
        }

        @Override
        public void add(int index, Path figure) {
            int count = points.length;
            points = Arrays.copyOf(points, count + figure.points.length);
            types = Arrays.copyOf(types, count + figure.types.length);
            System.arraycopy(figure.points, 0, points, count, figure.points.length);
            System.arraycopy(figure.types, 0, types, count, figure.types.length);
        }
    };

    /** An empty path. */
    public Path() {
        this(new long[0], new byte[0]);
    }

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

    /** @return the number of figures: of points of type 0 */
    public int getFigureCount() {
        int count = 0;
        for (byte type : types) {
            if ((type & 0x0F) == 0) {
                count++;
            }
        }
        return count;
    }

    /** @return the index of the point that starts the figure, the point count past the last one */
    private int figureStart(int figure) {
        for (int i = 0; i < types.length; i++) {
            if ((types[i] & 0x0F) == 0 && figure-- == 0) {
                return i;
            }
        }
        return types.length;
    }
}
