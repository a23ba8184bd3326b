package app.chart;

/**
 * The default marker of a chart style: its symbol and size.
 */
public class MarkerLayout {
    public String symbol;
    public int size;
}
