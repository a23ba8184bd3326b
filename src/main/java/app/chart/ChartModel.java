package app.chart;

/**
 * A chart: its axes and data labels.
 */
public class ChartModel {
    public ChartAxis categoryAxis;
    public ChartAxis valueAxis;
    /** Whether points are labelled with their values. */
    public boolean showValues;
    /** Where labels go: 0 outside the end, 1 inside the end, 2 centred, 3 inside the base. */
    public int labelPosition;
    /** The number pattern of labels, as {@link java.text.DecimalFormat} reads it. */
    public String labelFormat = "0.##";

    public ChartAxis getCategoryAxis() {
        return categoryAxis;
    }

    public ChartAxis getValueAxis() {
        return valueAxis;
    }
}
