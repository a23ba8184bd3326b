package app.chart;

/**
 * Where a page part is laid out: its bounds without and with the margins, its width and its view.
 */
public class LayoutContext {
    public IntRange bounds;
    public IntRange outerBounds;
    public int width;
    public HostView host;

    public int startOf(boolean outer) {
        return (outer ? outerBounds : bounds).start;
    }

    public int endOf(boolean outer) {
        return (outer ? outerBounds : bounds).end;
    }
}
