package app.chart;

/**
 * An object of a drawing, with the container it sits in.
 */
public class DrawingElement {
    public DrawingContainer owner;
}
