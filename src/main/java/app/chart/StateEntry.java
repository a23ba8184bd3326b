package app.chart;

/**
 * An entry of a parser's state stack.
 */
public interface StateEntry {
}
