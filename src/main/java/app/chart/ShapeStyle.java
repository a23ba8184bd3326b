package app.chart;

/**
 * A shape's style (a:style): its references into the theme.
 */
public class ShapeStyle {
    public StyleReference lineReference;
    public StyleReference fillReference;
    public StyleReference effectReference;
    public FontReference fontReference;
}
