package app.core;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of a chart's shape tree: groups, {@link ShapeWrapper}s, {@link ImageNode}s and other
 * nodes, drawn in the order added through the group's transform, then clipped to its clip, which
 * is given in the transformed space.
 */
public class ShapeGroup extends Shape {
    /** What the group holds; {@link #children} stays empty. */
    public final List<Object> items = new ArrayList<>();
    public Matrix transform;
    public PathData clip;
    /** The opacity the group is drawn with, 0 to 255. */
    public int alpha = 255;

    public void add(Object item) {
        items.add(item);
    }

    @Override
    public void add(Node node) {
        items.add(node);
    }

    public int size() {
        return items.size();
    }

    /** @return a copy of the tree: groups and shapes are copied, images and other nodes shared */
    public ShapeGroup copy() {
        ShapeGroup copy = new ShapeGroup();
        for (Object item : items) {
            copy.add(item instanceof ShapeGroup ? ((ShapeGroup) item).copy()
                    : item instanceof ShapeWrapper ? ((ShapeWrapper) item).copy() : item);
        }
        copy.transform = transform == null ? null : transform.copy();
        copy.clip = clip == null ? null : clip.copy();
        copy.alpha = alpha;
        return copy;
    }

    /** Visits the shapes of the tree in drawing order; clips are not passed on. */
    public void accept(ShapeVisitor visitor) {
        accept(visitor, new Matrix());
    }

    private void accept(ShapeVisitor visitor, Matrix parent) {
        Matrix m = parent;
        if (transform != null) {
            m = transform.copy();
            m.append(parent);
        }
        for (Object item : items) {
            if (item instanceof ShapeGroup) {
                ((ShapeGroup) item).accept(visitor, m);
            } else if (item instanceof ShapeWrapper) {
                visitor.visit((ShapeWrapper) item, m);
            }
        }
    }

    /** Only the nodes among the items have EMF+ records. */
    @Override
    public void writeTo(MetafileWriter writer) {
        for (Object item : items) {
            if (!(item instanceof Node)) {
                throw new UnsupportedOperationException("A shape group is drawn, not written as EMF+ records.");
            }
            ((Node) item).writeTo(writer);
        }
    }

    @Override
    public void draw(Canvas canvas, int paintFlags) {
        int saved = alpha < 255 ? canvas.saveLayerAlpha(null, alpha) : canvas.save();
        if (transform != null) {
            canvas.concat(transform.toAndroid());
        }
        if (clip != null) {
            canvas.clipPath(PathConverter.toPath(clip));
        }
        for (Object item : items) {
            if (item instanceof Node) {
                ((Node) item).draw(canvas, paintFlags);
            } else if (item instanceof ShapeWrapper) {
                ((ShapeWrapper) item).draw(canvas);
            } else if (item instanceof ImageNode) {
                ((ImageNode) item).draw(canvas);
            }
        }
        canvas.restoreToCount(saved);
    }
}
