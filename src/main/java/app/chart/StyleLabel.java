package app.chart;

/**
 * The style of one style label of a diagram quick style.
 */
public class StyleLabel {
    public String name;
    public Scene3d scene;
    public ExtensionList extensions;
    public ShapeStyle style;
    public TextShapeProperties textProperties;
    public Shape3d shape3d;
}
