package app.core;

/**
 * How a JPEG image is saved: its quality (0..100) and where warnings go.
 */
public final class JpegSaveOptions {
    public int quality = 100;
    public WarningCallback warningCallback;

    public WarningCallback getWarningCallback() {
        return warningCallback;
    }
}
