package app.chart;

/**
 * An angle in 60000ths of a degree, as DrawingML writes rotations.
 */
public class Angle {
    public double value;

    public Angle() {
    }

    public Angle(double value) {
        this.value = value;
    }

    public static Angle of(double value) {
        return new Angle(value);
    }

    public static Angle fromDegrees(double degrees) {
        return new Angle(degrees * 60000);
    }

    public double getDegrees() {
        return value / 60000;
    }

    /** The same as {@link #getDegrees}. */
    public double degrees() {
        return getDegrees();
    }
}
