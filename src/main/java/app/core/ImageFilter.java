package app.core;

/**
 * The /Filter of a PDF image stream.
 */
public abstract class ImageFilter {
}
