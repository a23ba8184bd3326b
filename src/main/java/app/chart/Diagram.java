package app.chart;

/**
 * A SmartArt diagram: its data, layout, quick style and colours.
 */
public class Diagram {
    public ColorsDefinition colors;
    public DiagramDataModel data;
    public LayoutDefinition layout;
    public QuickStyleDefinition quickStyle;
}
