package app.chart;

import app.core.RgbColor;

import java.util.ArrayList;
import java.util.List;

/**
 * A frame of a layout (of a frame layout, not the box of a {@link Frame}): its nodes, the padding
 * inside its bounds (left, top, right, bottom, in points), its border colour (null: the frame
 * style's), whether it takes its host's full height (expanded), and its header, if any.
 */
public class LayoutFrame {
    public final List<Node> children = new ArrayList<>();
    public float[] padding = new float[4];
    public boolean expanded;
    public String header;
    public RgbColor border;

    public boolean isExpanded() {
        return expanded;
    }

    public boolean hasHeader() {
        return header != null;
    }

    /** @return the children that take part in the layout: those not collapsed */
    public List<Node> layoutChildren() {
        List<Node> nodes = new ArrayList<>();
        for (Node child : children) {
            if (!child.isCollapsed()) {
                nodes.add(child);
            }
        }
        return nodes;
    }

    public Node firstChild() {
        return children.get(0);
    }

    public RgbColor border() {
        return border;
    }
}
