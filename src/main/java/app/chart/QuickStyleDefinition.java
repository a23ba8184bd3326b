/*
 * Holds the parsed fields of a quick style definition as public values, with no behaviour of its
 * own.
 */
package app.chart;

/**
 * A SmartArt quick style (dgm:styleDef).
 */
public class QuickStyleDefinition {
    public String uniqueId;
    public String minVersion;
    public DiagramCategory[] categories;
    public Scene3d scene;
    public ExtensionList extensions;
    public StyleLabel[] styleLabels;
    public LocalizedText[] titles;
    public LocalizedText[] descriptions;
}
