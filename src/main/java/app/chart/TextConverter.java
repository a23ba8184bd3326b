package app.chart;

/**
 * Turns a field's text into the text shown, in the manner of its type.
 */
public abstract class TextConverter {
    public abstract String convert(String value, int dateSystem, TextLookup ctx);

    public abstract String describe();

    public abstract int getType();
}
