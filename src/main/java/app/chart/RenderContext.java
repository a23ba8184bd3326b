package app.chart;

import app.core.ArrayStack;
import app.core.Placement;
import app.core.ShapeGroup;

/**
 * Where a chart is drawn: numbered layers of groups, drawn in the order of their numbers, and the
 * stack of groups being filled, the innermost on top.
 */
public class RenderContext {
    /** The stack of groups being filled; {@link #stack} is the same stack. */
    public final ArrayStack<ShapeGroup> groupStack = new ArrayStack<>();
    public final ArrayStack<ShapeGroup> stack = groupStack;
    public final ShapeGroup[] layers = new ShapeGroup[25];
    public final ChartTheme theme;

    public RenderContext(ChartTheme theme) {
        this.theme = theme;
    }

    /** @return the group being filled */
    public ShapeGroup currentGroup() {
        return groupStack.peek();
    }

    /** The same as {@link #currentGroup()}. */
    public ShapeGroup current() {
        return currentGroup();
    }

    /** Ends the group being filled. */
    public ShapeGroup popGroup() {
        return groupStack.pop();
    }

    /** The same as {@link #popGroup()}. */
    public ShapeGroup pop() {
        return popGroup();
    }

    /** @return the group of the layer, made when it has none */
    public ShapeGroup createGroup(int layer) {
        if (layers[layer] == null) {
            layers[layer] = new ShapeGroup();
        }
        return layers[layer];
    }

    /** Puts the group into the current group at the index (at its end past it) and begins filling it. */
    public void insertGroup(int index, ShapeGroup group) {
        ShapeGroup current = currentGroup();
        current.items.add(Math.min(index, current.size()), group);
        groupStack.push(group);
    }

    /** How frames are drawn. */
    public RenderStyle style;
    /** Where the first node of a frame was placed, in the frame's space; empty until then. */
    public Placement placementBounds = Placement.EMPTY;
    /** The nodes that root layouts lay out. */
    public final LayoutTree tree = new LayoutTree();

    /** The same as {@link #createGroup}. */
    public ShapeGroup layer(int layer) {
        return createGroup(layer);
    }
}
