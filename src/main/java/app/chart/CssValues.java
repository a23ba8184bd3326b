/*
 * Holds string constants for CSS keywords: the list display and text-align values, and
 * list-style-type markers.
 */
package app.chart;

/**
 * CSS keyword values.
 */
public final class CssValues {
    public static final String LIST_DISPLAY = "list-item";
    public static final String LIST_TEXT_ALIGN = "match-parent";
    /**
     * These are the numbered-list markers; disc, circle and square below are the bullet markers.
     */
    public static final String DECIMAL = "decimal";
    public static final String LOWER_ALPHA = "lower-alpha";
    public static final String UPPER_ALPHA = "upper-alpha";
    public static final String LOWER_ROMAN = "lower-roman";
    public static final String UPPER_ROMAN = "upper-roman";
    public static final String DISC = "disc";
    public static final String CIRCLE = "circle";
    public static final String SQUARE = "square";
}
