package app.chart;

/**
 * A DrawingML inner glow or inner shadow: its colour, its blur (margin) and for a shadow its offset,
 * distance units towards direction.
 */
public class ImageParams {
    public ShapeColor colorSource;
    public double margin;
    public double distance;
    public Angle direction = new Angle(0);
}
