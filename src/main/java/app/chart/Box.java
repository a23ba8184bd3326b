package app.chart;

/**
 * An extent along one axis: where it starts and how long it is.
 */
public class Box {
    public int start;
    public int length;

    public int end() {
        return start + length;
    }
}
