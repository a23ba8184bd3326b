package app.chart;

/**
 * A drawing shape: its text and shape properties, its style and geometry, and the group shape it
 * lies in.
 */
public class ShapeElement extends DrawingContainer implements Element, Cloneable {
    /** resolveText: take in the values of the parent shape. */
    static final int INHERIT_PARENT = 0x40;
    /** resolveText: follow the link of linked properties. */
    static final int FOLLOW_TEXT_LINKS = 8;
    /** resolveShape: follow the link of linked properties. */
    static final int FOLLOW_SHAPE_LINKS = 16;
    public ShapeElement parent;
    public TextProperties textProperties = new TextProperties();
    public ShapeProperties shapeProperties = new ShapeProperties();
    public StylePair style;
    public Object geometry;

    public ShapeElement parentShape() {
        return parent;
    }

    public Object geometry() {
        return geometry;
    }

    /**
     * @param mask {@link #INHERIT_PARENT} takes in the parent shape's values (the parent's own
     *             win over its parents'), {@link #FOLLOW_TEXT_LINKS} a linked base's; other bits
     *             are the caller's
     * @return a new set with every text value the shape has
     */
    public TextProperties resolveText(int mask) {
        TextProperties result = new TextProperties();
        if ((mask & INHERIT_PARENT) != 0 && parent != null) {
            parent.resolveText(mask).copyTo(result, false);
        }
        textProperties.resolveInto(result, (mask & FOLLOW_TEXT_LINKS) != 0);
        return result;
    }

    /** @param mask {@link #FOLLOW_SHAPE_LINKS} takes in a linked base's values */
    public ShapeProperties resolveShape(int mask) {
        ShapeProperties result = new ShapeProperties();
        shapeProperties.resolveInto(result, (mask & FOLLOW_SHAPE_LINKS) != 0);
        return result;
    }

    /** The style (a:style) the shape was read with. */
    public ShapeStyle shapeStyle;
    public BodyProperties bodyProperties;
    /** The plain text of the shape's text body. */
    public String text;

    /** While being edited: whether the shape was deleted, and whether it is locked against edits. */
    public boolean deleted;
    public boolean locked;

    @Override
    public boolean isDeleted() {
        return deleted;
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public DrawingContainer getOwner() {
        return owner;
    }

    /** The same as {@link #getOwner()}. */
    public DrawingContainer getContainer() {
        return owner;
    }

    @Override
    public int getType() {
        return 22;
    }

    /** @return a shallow copy: its properties, and a group's children, are shared */
    public ShapeElement copy() {
        try {
            return (ShapeElement) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
