package app.core;

/**
 * Text to lay out, and whether its glyphs stand upright on its baseline.
 */
public class TextLayout {
    public String text = "";
    private final boolean upright;

    public TextLayout(boolean upright) {
        this.upright = upright;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isUpright() {
        return upright;
    }
}
