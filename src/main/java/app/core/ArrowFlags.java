package app.core;

/**
 * Which ends of a connector carry an arrowhead: left is the start, right the end.
 */
public interface ArrowFlags {
    boolean hasLeft();

    boolean hasRight();
}
