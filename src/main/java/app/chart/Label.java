package app.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * A node's label: its text, where it stands (0 above the node, 1 at its left, 2 at its right, offset
 * from it), whether it shows and whether it is a number; and its leader lines.
 */
public class Label {
    public String text;
    public LabelRenderer renderer;
    public final List<LeaderLine> connectors = new ArrayList<>();
    public boolean visible = true;
    public boolean numbered;
    public int position;
    public float offset;

    public Label(String text) {
        this.text = text;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isNumbered() {
        return numbered;
    }

    public int position() {
        return position;
    }

    public boolean isEmpty() {
        return text.isEmpty();
    }

    public float offset() {
        return offset;
    }

    /**
     * Draws the text, when visible, into the current group through the renderer, and starts the
     * leader lines at its box; a leader line without a target points at the layout's placement.
     */
    public void draw(SubLayout layout, RenderContext context) {
        if (visible) {
            context.current().add(renderer.render());
        }
        for (LeaderLine leader : connectors) {
            leader.owner = layout;
            leader.labelBounds = renderer.box;
            if (leader.targetBounds == null) {
                leader.targetBounds = layout.placement();
            }
        }
    }
}
