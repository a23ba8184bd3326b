package app.core;

/**
 * Where a save looks fonts up: the machine's fonts, through Android's Typeface.
 */
public class FontSource {
}
