package app.chart;

/**
 * The box a span gives its framed items (attribute 2 of a LayoutSpan).
 */
public class BoxAttribute extends Box {
}
