package app.chart;

import java.util.ArrayList;

/**
 * A node of a diagram's data model: its parent and its children in order.
 */
public class ModelNode {
    public ModelNode parent;
    public final ArrayList<ModelNode> children = new ArrayList<>();
}
