package app.chart;

/**
 * The link a chain of model nodes follows.
 */
public enum ChainSource {
    PARENT,
    SIBLING
}
