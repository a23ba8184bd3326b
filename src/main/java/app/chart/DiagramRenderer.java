package app.chart;

import app.core.Pen;
import app.core.ShapeGroup;

import java.util.ArrayList;

/**
 * The shapes drawn for diagrams, in the order drawn, each with its pen and its group.
 */
public class DiagramRenderer {
    public final ArrayList<DrawNode> shapes = new ArrayList<>();

    public void add(DrawNode node, ShapeGroup container, Pen pen) {
        node.pen = pen;
        node.container = container;
        shapes.add(node);
    }
}
