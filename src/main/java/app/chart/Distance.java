package app.chart;

/**
 * A length argument of a path command, such as the radii of an arcTo.
 */
public class Distance {
    public final double value;

    public Distance(double value) {
        this.value = value;
    }
}
