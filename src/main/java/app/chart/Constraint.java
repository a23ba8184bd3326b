package app.chart;

/**
 * A constraint of a layout element: its type, its value (NaN while unknown) and, for one defined
 * by another, the constraint it follows and the factor applied to that one's value.
 */
public class Constraint {
    public final int type;
    public double value = Double.NaN;
    public Constraint ref;
    public double factor = 1;

    public Constraint(int type) {
        this.type = type;
    }
}
