package app.chart;

/**
 * An axis of a chart: its scale, its direction and the style of its major gridlines (none when
 * null).
 */
public class ChartAxis {
    public final Scale scale;
    public boolean reversed;
    public ShapeProperties gridlines;

    public ChartAxis(double minimum, double maximum, double majorUnit) {
        scale = new Scale(minimum, maximum, majorUnit);
    }

    /** The range of an axis and the step of its gridlines. */
    public static final class Scale {
        public final double minimum;
        public final double maximum;
        public final double majorUnit;

        Scale(double minimum, double maximum, double majorUnit) {
            this.minimum = minimum;
            this.maximum = maximum;
            this.majorUnit = majorUnit;
        }

        public double getMinimum() {
            return minimum;
        }

        public double getMaximum() {
            return maximum;
        }
    }

    public Scale getScale() {
        return scale;
    }

    public boolean isReversed() {
        return reversed;
    }
}
