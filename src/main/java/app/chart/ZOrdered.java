package app.chart;

/**
 * Something drawn in z order: lower values are drawn first.
 */
public interface ZOrdered {
    int getZOrder();
}
