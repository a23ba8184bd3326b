package app.chart;

/**
 * A document that shapes are imported from or into: its styles and theme.
 */
public class ChartDocument {
    public final StyleCollection styles = new StyleCollection();
    public ChartTheme theme = new ChartTheme();

    public ChartTheme theme() {
        return theme;
    }
}
