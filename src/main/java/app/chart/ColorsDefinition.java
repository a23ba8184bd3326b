/*
 * Plain holder for a parsed SmartArt colours definition: identifiers, categories, localized titles
 * and descriptions, extensions and each style label's colour lists.
 */
package app.chart;

/**
 * A SmartArt colours definition (dgm:colorsDef).
 */
public class ColorsDefinition {
    public String uniqueId;
    public String minVersion;
    public DiagramCategory[] categories;
    public ExtensionList extensions;
    public ColorStyleLabel[] styleLabels;
    public LocalizedText[] titles;
    public LocalizedText[] descriptions;
}
