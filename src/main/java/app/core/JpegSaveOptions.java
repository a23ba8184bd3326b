package app.core;

/**
 * How a JPEG image is saved: its quality (0..100) and where warnings go.
 */
public final class JpegSaveOptions {
    public int quality = 100;
    public MapHolder warningCallback;

    public MapHolder getWarningCallback() {
        return warningCallback;
    }
}
