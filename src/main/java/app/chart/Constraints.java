package app.chart;

/**
 * Constraint values.
 */
public final class Constraints {

    /** @return the constraint's value, NaN while it is unknown */
    public static double valueOf(Constraint constraint) {
        return constraint.value;
    }
}
