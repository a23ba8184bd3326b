package app.core;

/**
 * Records the figures of a path between a metafile's begin-path and end-path records, in device
 * units. {@link #figure} is the open figure, which lines and curves continue.
 */
public class PathBuilder {
    public boolean recording;
    public PathOps path;
    public Path figure;
    /** The state whose mapping takes logical points to device units. */
    public GraphicsState owner;

    public PathBuilder(GraphicsState owner) {
        this.owner = owner;
    }

    /** Starts an empty path and records until {@link #recording} is cleared. */
    public void begin() {
        path = new PathOps();
        figure = null;
        recording = true;
    }

    public long[] mapPoints(long[] points) {
        Transform matrix = owner.transformer.matrix();
        long[] mapped = new long[points.length];
        for (int i = 0; i < points.length; i++) {
            mapped[i] = matrix.transformPoint(points[i]);
        }
        return mapped;
    }

    /** The open figure goes on from the device point; a new figure starts there where it does not end there. */
    public void moveTo(long point) {
        if (figure == null || figure.lastPoint(false) != point || (figure.types[figure.types.length - 1] & Path.CLOSE) != 0) {
            figure = new Path();
            figure.add(point, 0);
            path.figures.add(figure);
        }
    }

    /** Adds lines through the logical points, from the first on. */
    public void addPolyline(long[] points) {
        long[] mapped = mapPoints(points);
        moveTo(mapped[0]);
        for (int i = 1; i < mapped.length; i++) {
            figure.add(mapped[i], 1);
        }
    }

    /** Adds a copy of a figure of its own, mapped from logical units where asked. */
    public void addFigure(Path shape, boolean map) {
        Path copy = shape.copy();
        if (map) {
            copy.transform(owner.transformer.matrix());
        }
        path.figures.add(copy);
        figure = null;
    }

    public void closeFigures() {
        for (Path each : path.figures) {
            each.closeFigure();
        }
        figure = null;
    }
}
