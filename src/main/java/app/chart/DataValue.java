package app.chart;

/**
 * A number of a chart's data.
 */
public class DataValue {
    public final double value;

    public DataValue(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    /** @return whether the value is missing: null or NaN */
    public static boolean isEmpty(DataValue value) {
        return value == null || Double.isNaN(value.value);
    }
}
