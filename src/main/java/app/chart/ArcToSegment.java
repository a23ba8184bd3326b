package app.chart;

/**
 * The arcTo command of a geometry path: an elliptic arc with the radii, turning from the start
 * angle through the swing angle (negative for counter-clockwise).
 */
public class ArcToSegment {
    public Distance radiusX;
    public Distance radiusY;
    public AngleAdj startAngle;
    public AngleAdj swingAngle;
}
