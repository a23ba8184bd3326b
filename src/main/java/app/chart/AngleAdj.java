package app.chart;

/**
 * An angle argument of a path command (the start or swing of an arcTo), in 60000ths of a degree.
 */
public class AngleAdj {
    public final double value;

    public AngleAdj(double value) {
        this.value = value;
    }
}
