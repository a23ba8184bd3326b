package app.chart;

/**
 * The text body of a DrawingML shape: its text properties, and the shape holding it.
 */
public class ShapeTextBody {
    /** resolve: take in the values of the shape holding the text. */
    static final int INHERIT_SHAPE = 0x100;
    public TextProperties properties = new TextProperties();
    public ShapeElement shape;

    public TextProperties properties() {
        return properties;
    }

    public ShapeElement shape() {
        return shape;
    }

    /**
     * @param mask {@link #INHERIT_SHAPE} takes in the shape's resolved text values (by the same
     *             mask), else {@link ShapeElement#INHERIT_PARENT} those of the shape's parent;
     *             {@link ShapeElement#FOLLOW_TEXT_LINKS} a linked base's
     * @return a new set with every value the text has
     */
    public TextProperties resolve(int mask) {
        TextProperties result = new TextProperties();
        if (shape != null && (mask & INHERIT_SHAPE) != 0) {
            shape.resolveText(mask).copyTo(result, false);
        } else if (shape != null && shape.parent != null && (mask & ShapeElement.INHERIT_PARENT) != 0) {
            shape.parent.resolveText(mask).copyTo(result, false);
        }
        properties.resolveInto(result, (mask & ShapeElement.FOLLOW_TEXT_LINKS) != 0);
        return result;
    }
}
