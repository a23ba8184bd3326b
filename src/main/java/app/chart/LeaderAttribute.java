package app.chart;

/**
 * The leader of a span (attribute 1024 of a LayoutSpan): whether it repeats on every page.
 */
public class LeaderAttribute {
    public boolean repeated;

    public boolean isRepeated() {
        return repeated;
    }
}
