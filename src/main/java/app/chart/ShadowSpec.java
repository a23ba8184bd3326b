package app.chart;

/**
 * A DrawingML preset shadow: a preset number with a colour, direction and distance.
 */
public class ShadowSpec {
    public ShapeColor color;
    public Angle direction = new Angle(0);
    public double distance;
    public int preset;
}
