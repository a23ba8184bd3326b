package app.chart;

/**
 * What holds layout items (a row, a flow frame), at its nesting level.
 */
public interface ItemContainer {
    int getLevel();
}
