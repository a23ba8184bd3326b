package app.core;

import java.util.List;

/**
 * A line of text as glyph runs. Plain text keeps the font's own advances; horizontal text runs
 * along its baseline.
 */
public class TextRun {
    public final String text;
    public final int layoutFlags;
    public final int layoutMode;
    public final boolean plain;
    public final boolean horizontal;
    public final List<GlyphRunPart> parts;

    public TextRun(String text, int layoutFlags, int layoutMode, boolean plain, boolean horizontal, List<GlyphRunPart> parts) {
        this.text = text;
        this.layoutFlags = layoutFlags;
        this.layoutMode = layoutMode;
        this.plain = plain;
        this.horizontal = horizontal;
        this.parts = parts;
    }
}
