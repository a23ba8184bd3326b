package app.chart;

/**
 * A whole coordinate, absolute or relative (a percentage).
 */
public class Coordinate {
    public final int value;
    public final boolean relative;

    public Coordinate(int value, boolean relative) {
        this.value = value;
        this.relative = relative;
    }

    @Override
    public String toString() {
        return relative ? value + "%" : Integer.toString(value);
    }
}
