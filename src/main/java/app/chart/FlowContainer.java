package app.chart;

/**
 * A frame items flow in; a split one goes on past the page.
 */
public class FlowContainer implements ItemContainer {
    public int level;
    public boolean split;

    @Override
    public int getLevel() {
        return level;
    }

    public boolean isSplit() {
        return split;
    }
}
