/*
 * Collects the nodes reached by calling step repeatedly from a starting node and returns them in
 * reverse order of visiting. When the op value is 0, it returns an empty list without stepping.
 */
package app.chart;

import java.util.ArrayList;
import java.util.Collections;

public final class ChainCollector extends ChainWalker
{
    public ChainCollector(ChainSource field, boolean first, int op)
    {
        super(field, first);
        _op = op;
    }

    @Override public final ArrayList<ModelNode> collectChain(
        ModelNode current)
    {
        switch (_op) {
        case 0: return new ArrayList<ModelNode>();
        default:
            // Collect nodes step by step.
            ArrayList<ModelNode> collectedNodes = new ArrayList<ModelNode>();
            // Each result of step replaces current, so the start node itself is never added, and
            // the loop stops at the first null.
            while ((current = step(current)) != null) {
                collectedNodes.add(current);
            }
            // For example, steps from X that give B, then C, then null produce [B, C], which is
            // returned as [C, B].
            Collections.reverse(collectedNodes);
            return collectedNodes;
        }
    }

    public final int _op;
}
