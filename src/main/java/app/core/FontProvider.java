package app.core;

/**
 * The fonts a renderer draws text with, from a font source.
 */
public class FontProvider {
    public final FontSource source;
    public final boolean embedded;

    public FontProvider(FontSource source, boolean embedded) {
        this.source = source;
        this.embedded = embedded;
    }
}
