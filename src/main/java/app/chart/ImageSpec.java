package app.chart;

/**
 * A DrawingML soft edge: the shapes fade out over radius units inside their edges.
 */
public class ImageSpec {
    public double radius;
}
