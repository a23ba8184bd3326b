/*
 * Holds a mutable text string and a label; the constructor sets only the text.
 */
package app.core;

public final class TextHolder {
    public String text;
    public String label;
    public TextHolder(String initialText) {
        this.text = initialText;
    }
}
