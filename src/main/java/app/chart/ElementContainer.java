package app.chart;

import java.util.List;

/**
 * What holds a drawing's elements, and joins connector ends to them.
 */
public interface ElementContainer {
    List<DrawingContainer> getChildren();

    /** Joins the connector end to the element. */
    void link(Connection connection, Element element);
}
