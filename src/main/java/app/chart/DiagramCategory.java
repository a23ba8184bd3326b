package app.chart;

/**
 * A category a diagram definition belongs to, with its priority there.
 */
public class DiagramCategory {
    public String type;
    public int priority;
}
