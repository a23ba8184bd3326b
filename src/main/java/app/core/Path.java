package app.core;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

import util.security.PointPacking;

/**
 * A vector path: packed points (see {@link PointPacking#pack}) with point types as a .NET graphics path
 * has them: 0 starts a figure, 1 draws a line to the point, 3 marks cubic Bezier points (three in
 * a row); {@link #CLOSE} added to a type closes the figure after that point.
 */
public class Path {
    public static final int CLOSE = 0x80;
    public long[] points;
    public byte[] types;
    /** Closes the last figure where it is drawn, as {@link #closeFigure} does. */
    public boolean closed;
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
            for (int i = 0; i < figure.points.length; i++) {
                Path.this.add(figure.points[i], figure.types[i]);
            }
        }
    };

    public Path(long[] points, byte[] types) {
        this.points = points;
        this.types = types;
    }

    public Path() {
        this(new long[0], new byte[0]);
    }

    /** Adds a point of the given type. */
    public void add(long point, int type) {
        int n = points.length;
        points = Arrays.copyOf(points, n + 1);
        types = Arrays.copyOf(types, n + 1);
        points[n] = point;
        types[n] = (byte) type;
    }

    /**
     * Adds connected cubic Beziers: the first point, then three points a curve. The first point
     * starts a figure, or joins the open figure with a line where it does not end there.
     */
    public void addBeziers(PointList list) {
        for (int i = 0; i < list.count; i++) {
            if (i == 0) {
                join(list.get(0));
            } else {
                add(list.get(i), 3);
            }
        }
    }

    public void addArc(ArcSegment arc) {
        addBeziers(arc.points);
    }

    /** Adds other's figures; its first point continues the open figure as {@link #addBeziers} does. */
    public void append(Path other) {
        for (int i = 0; i < other.points.length; i++) {
            if (i == 0) {
                join(other.points[0]);
            } else {
                add(other.points[i], other.types[i]);
            }
        }
    }

    private void join(long point) {
        int n = points.length;
        if (n == 0 || (types[n - 1] & CLOSE) != 0) {
            add(point, 0);
        } else if (points[n - 1] != point) {
            add(point, 1);
        }
    }

    /** @return a point of the last figure: its first with start, else its last */
    public long lastPoint(boolean start) {
        int i = points.length - 1;
        while (start && i > 0 && (types[i] & 7) != 0) {
            i--;
        }
        return points[i];
    }

    /** Adds a line from one point to another; from starts a figure or joins the open one. */
    public void lineTo(long from, long to) {
        join(from);
        add(to, 1);
    }

    /** Closes the last figure. */
    public void closeFigure() {
        if (types.length > 0) {
            types[types.length - 1] |= CLOSE;
        }
    }

    /** @return a closed rectangle figure, clockwise from the top-left corner */
    public static Path fromRect(FloatRect rect) {
        return new Path(new long[]{PointPacking.pack(rect.x, rect.y), PointPacking.pack(rect.getRight(), rect.y),
                PointPacking.pack(rect.getRight(), rect.getBottom()), PointPacking.pack(rect.x, rect.getBottom())},
                new byte[]{0, 1, 1, (byte) (1 | CLOSE)});
    }

    public void transform(Transform transform) {
        for (int i = 0; i < points.length; i++) {
            points[i] = transform.transformPoint(points[i]);
        }
    }

    public Path copy() {
        Path copy = new Path(points.clone(), types.clone());
        copy.closed = closed;
        return copy;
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
