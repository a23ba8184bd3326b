package app.core;

import app.chart.DrawNode;
import app.chart.ShapeTags;

/**
 * The style of a diagram connector: a preset geometry (an arrow, a block arc) is filled; a
 * geometry of its own paths (a line, bends, an arc) is stroked, with arrowheads at the ends the
 * connector asks for.
 */
public final class StyleBuilder {
    /** The arrow anchor cap (see {@link Pen}). */
    static final int ARROW_CAP = 20;
    private final ConnectorProps props;
    private boolean filled;

    private StyleBuilder(ConnectorProps props) {
        this.props = props;
    }

    /** @param tag not read: the geometry tells a shape from a line */
    public static StyleBuilder create(ConnectorProps props, ShapeTags tag) {
        return new StyleBuilder(props);
    }

    /** Decides from the node's geometry whether it is filled. */
    public void apply(DrawNode node) {
        filled = node.geometry.preset != null;
        node.filled = filled;
    }

    /** @return the outline's pen; a line's ends get arrow caps */
    public Pen build() {
        Pen pen = new Pen();
        if (!filled) {
            pen.startCap = props.hasLeft() ? ARROW_CAP : 0;
            pen.endCap = props.hasRight() ? ARROW_CAP : 0;
        }
        return pen;
    }
}
