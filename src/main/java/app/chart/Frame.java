package app.chart;

/**
 * Where a shape lies: its box and the rotation about the box's centre.
 */
public class Frame {
    public double x;
    public double y;
    public double width;
    public double height;
    public Angle rotation;
}
