package app.chart;

/**
 * The 3D properties of a shape (a:sp3d); lengths in EMU.
 */
public class Shape3d {
    public long z;
    public long extrusionHeight;
    public long contourWidth;
    public String material = "warmMatte";
    /** Width, height (EMU) and preset of the top and bottom bevels; null when not set. */
    public Bevel bevelTop;
    public Bevel bevelBottom;
    public ColorValue extrusionColor;
    public ColorValue contourColor;

    /** A bevel. */
    public static final class Bevel {
        public long width = 76200;
        public long height = 76200;
        public String preset = "circle";
    }
}
