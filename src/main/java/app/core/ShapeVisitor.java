package app.core;

/**
 * Visits the shapes of a {@link ShapeGroup} tree; transform maps the shape's space to the tree's.
 */
public interface ShapeVisitor {
    void visit(ShapeWrapper shape, Matrix transform);
}
