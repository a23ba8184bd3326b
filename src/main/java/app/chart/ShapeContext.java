package app.chart;

import app.core.PathData;

/**
 * The text a diagram node shows on a shape: the text (null for none), its frame, its index among
 * the node's texts, and the shape properties it lies on. The text box is made once, until the
 * context is refreshed.
 */
public class ShapeContext {
    public final String text;
    public final Frame frame;
    public int index;
    public PathData _spPr;
    private TextBox textBox;

    public ShapeContext(String text, Frame frame) {
        this.text = text;
        this.frame = frame;
    }

    /** Gives the node the context's text box, when there is text. */
    public void attach(DrawNode node) {
        if (text != null && textBox == null) {
            textBox = new TextBox(text, frame.copy());
        }
        node.textBox = textBox;
    }

    /** Drops the text box, so that the next attach lays the text out again. */
    public void refresh() {
        textBox = null;
    }
}
