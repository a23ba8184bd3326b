package app.chart;

/**
 * A part of a chart that can be copied.
 */
public abstract class ChartItem implements Cloneable {
    public abstract ChartItem copy();

    public abstract Object duplicate();
}
