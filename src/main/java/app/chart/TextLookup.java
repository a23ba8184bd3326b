package app.chart;

/**
 * Looks up a field's shown text in a document's own results.
 */
public interface TextLookup {

    /** @return the text that value shows in format, moved by offset; null when it has none */
    String lookup(Object format, String value, int offset);
}
