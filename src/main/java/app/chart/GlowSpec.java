package app.chart;

/**
 * A DrawingML glow: a halo of the colour, radius units wide.
 */
public class GlowSpec {
    public ShapeColor color;
    public double radius;
}
