package app.chart;

/**
 * A part of a text template that writes its text into a target.
 */
public abstract class TextElement {
    public abstract void appendText(TextTarget out);
}
