package app.core;

/**
 * Flags of a font.
 */
public final class FontFlags {
    /** The flags of the current font: none. */
    public static final int CURRENT = 0;
}
