package app.chart;

import app.core.Pen;
import app.core.ShapeGroup;

/**
 * A shape a diagram draws: its geometry in its frame (EMU), whether it is filled, its outline pen,
 * its text, the document it belongs to, and the group it is registered under.
 */
public class DrawNode {
    public final int id;
    public DrawingDocument document;
    public ShapeDefinition geometry;
    public boolean filled;
    public Pen pen;
    public TextBox textBox;
    public ShapeGroup container;
    private Frame frame;

    public DrawNode(int id) {
        this.id = id;
    }

    public Frame getFrame() {
        return frame;
    }

    public void setFrame(Frame frame) {
        this.frame = frame;
    }
}
