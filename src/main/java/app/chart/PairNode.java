package app.chart;

/**
 * A node joining two parts, whose rungs pair spans of the first part with spans of the second.
 */
public class PairNode extends Node {
    private final PartLayout first;
    private final PartLayout second;

    public PairNode(PartLayout first, PartLayout second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean isPair() {
        return true;
    }

    public PartLayout first() {
        return first;
    }

    public PartLayout second() {
        return second;
    }
}
