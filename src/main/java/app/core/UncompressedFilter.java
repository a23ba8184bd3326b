package app.core;

/**
 * No filter: the image data are stored as they are.
 */
public class UncompressedFilter extends ImageFilter {
}
