package app.chart;

/**
 * A list of colours of a diagram style label, with how they spread over the nodes.
 */
public class ColorList {
    /** span, cycle or repeat. */
    public String method = "span";
    /** cw or ccw. */
    public String hueDirection = "cw";
    public ColorValue[] colors;
}
