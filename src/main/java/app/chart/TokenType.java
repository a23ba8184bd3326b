package app.chart;

/**
 * Kinds of formula tokens.
 */
public enum TokenType {
    BRACKET
}
