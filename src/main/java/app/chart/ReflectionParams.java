package app.chart;

/**
 * A DrawingML reflection. Alignment counts the anchor points row by row from the top left (0) to
 * the bottom right (8); the reflection mirrors the bottom transparency share of the shapes, distance
 * units below them, fading from startAlpha next to them to endAlpha (0 to 1).
 */
public class ReflectionParams {
    public int alignment = 7;
    public double blurRadius;
    public double transparency = 1;
    public double distance;
    public double endAlpha;
    public double startAlpha = 1;
}
