package app.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks a chain of model nodes.
 */
public abstract class ChainWalker {
    public final ChainSource source;
    public final boolean first;

    public ChainWalker(ChainSource source, boolean first) {
        this.source = source;
        this.first = first;
    }

    /**
     * @return the next node: the parent, or the sibling before the node (towards the first) or
     *     after it; null at the end of the chain
     */
    public ModelNode step(ModelNode node) {
        if (source == ChainSource.PARENT || node.parent == null) {
            return node.parent;
        }
        List<ModelNode> siblings = node.parent.children;
        int i = siblings.indexOf(node) + (first ? -1 : 1);
        return i >= 0 && i < siblings.size() ? siblings.get(i) : null;
    }

    public abstract ArrayList<ModelNode> collectChain(ModelNode start);
}
