package app.chart;

/**
 * A DrawingML outer shadow: the shapes scaled and skewed about an anchor point (numbered as in
 * {@link ReflectionParams}), moved distance units towards direction, blurred and in one colour.
 * A vector-only shadow is never drawn as tiles of pixels.
 */
public class ShadowLayer {
    public ShapeColor color;
    public Angle direction = new Angle(0);
    public Angle skew = new Angle(0);
    public double distance;
    public double scaleX = 1;
    public double scaleY = 1;
    public double blurRadius;
    public int alignment = 7;
    public boolean vectorOnly;
}
