package app.chart;

/**
 * An element of a drawing being edited: its id, its type (22 for shapes), whether it was deleted,
 * and the container that owns it.
 */
public interface Element {
    boolean isDeleted();

    int getId();

    ElementContainer getOwner();

    int getType();
}
