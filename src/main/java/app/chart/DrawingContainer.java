package app.chart;

import java.util.ArrayList;

/**
 * A drawing object that holds others: the result of reading a drawing object and the parent of
 * what is read inside it.
 */
public class DrawingContainer extends DrawingElement implements ElementContainer {
    public final ArrayList<DrawingContainer> children = new ArrayList<>();
    /** The non-visual id, name and description (cNvPr). */
    public int id;
    public String name;
    public String description;
    /** The kind of object, set when its reading is closed (SheetParseContext.popContainer). */
    public int kind;
    /** What the object shows, when it is more than its children (a chart, a diagram). */
    public Object content;

    /** Adds a child and makes this its owner. */
    public void addChild(DrawingContainer child) {
        children.add(child);
        child.owner = this;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    @Override
    public java.util.List<DrawingContainer> getChildren() {
        return children;
    }

    /** Joins the connector end to the element, by its id. */
    @Override
    public void link(Connection connection, Element element) {
        connection.shapeId = element.getId();
    }
}
