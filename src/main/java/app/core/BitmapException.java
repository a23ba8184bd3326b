package app.core;

/**
 * Thrown when image data cannot be decoded.
 */
public class BitmapException extends IllegalArgumentException {

    public BitmapException() {
        super("The image data cannot be decoded.");
    }
}
