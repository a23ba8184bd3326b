package app.chart;

/**
 * Width, height and depth of a layout; 0 and null are unset.
 */
public class LayoutSettings {
    public double width;
    public double height;
    public LengthValue depth;
}
