package app.chart;

/**
 * The style of one chart element: references into the theme's style matrix and direct properties.
 */
public class ChartStyleEntry {
    public String[] modifiers;
    public ExtensionList extensions;
    public StyleReference lineReference;
    public StyleReference fillReference;
    public StyleReference effectReference;
    public double lineWidthScale = 1;
    public FontReference fontReference;
    public ShapeProperties shapeProperties;
    public CharacterProperties characterProperties;
    public BodyProperties bodyProperties;
}
