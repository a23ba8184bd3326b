package app.chart;

/**
 * The node of the document tree that a parser state works on.
 */
public class StateNode {
}
