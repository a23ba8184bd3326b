package app.chart;

import java.util.LinkedHashMap;

/**
 * The constraints of a layout element by type. Resolving gives each constraint defined by another
 * its value; invalidating drops those values again.
 */
public class ConstraintModel {
    private final LinkedHashMap<Integer, Constraint> constraints = new LinkedHashMap<>();

    /** @return the constraint of the type, made when there is none */
    public Constraint constraint(int type) {
        return constraints.computeIfAbsent(type, Constraint::new);
    }

    public void resolve() {
        for (Constraint constraint : constraints.values()) {
            resolved(constraint);
        }
    }

    private static double resolved(Constraint constraint) {
        if (constraint.ref != null && Double.isNaN(constraint.value)) {
            constraint.value = resolved(constraint.ref) * constraint.factor;
        }
        return constraint.value;
    }

    public void invalidate() {
        for (Constraint constraint : constraints.values()) {
            if (constraint.ref != null) {
                constraint.value = Double.NaN;
            }
        }
    }

    /** Gives the constraint a value of its own: it no longer follows another. */
    public void setValue(float value, Constraint constraint) {
        constraint.value = value;
        constraint.ref = null;
    }

    /** @return the value of the type's constraint, 0 while it is unknown */
    public float valueOf(int type) {
        double value = constraint(type).value;
        return Double.isNaN(value) ? 0 : (float) value;
    }
}
