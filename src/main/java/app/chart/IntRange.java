package app.chart;

/**
 * A range of layout positions from start to end.
 */
public class IntRange {
    public final int start;
    public final int end;

    public IntRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
