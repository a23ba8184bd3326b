package app.core;

/**
 * A group of shapes, drawn in the order added.
 */
public class ShapeGroup extends Shape {
}
