package app.core;

/**
 * A JPEG image to save, with its options.
 */
public final class JpegImageItem {
    public final JpegSaveOptions options;

    public JpegImageItem(JpegSaveOptions options) {
        this.options = options;
    }
}
