package app.chart;

/**
 * A text in a language (title or description of a diagram definition).
 */
public class LocalizedText {
    public String language;
    public String value;
}
