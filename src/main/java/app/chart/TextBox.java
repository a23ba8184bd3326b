package app.chart;

/**
 * The text a drawn diagram shape shows: the text, its frame, and the packed point it is centred on.
 */
public class TextBox {
    public final String text;
    public final Frame frame;
    public long anchor;

    public TextBox(String text, Frame frame) {
        this.text = text;
        this.frame = frame;
    }

    public Frame getFrame() {
        return frame;
    }
}
