package app.chart;

/**
 * The text 3D properties of a diagram style label (its txPr).
 */
public class TextShapeProperties {
    /** The kind of properties set (11: the text of a style label). */
    public final int kind;
    public Shape3d shape3d;
    public FlatText flatText;

    public TextShapeProperties(int kind) {
        this.kind = kind;
    }
}
