package app.chart;

/**
 * The SmartArt data-model extension: the relationship of the diagram's drawing part.
 */
public class DataModelExtension {
    public String relationshipId;
    public String minVersion;
}
