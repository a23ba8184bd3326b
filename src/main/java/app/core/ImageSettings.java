/*
 * Mutable options that PdfImageEncoder reads and may rewrite: filter type, JPEG quality,
 * downsampling limits, warning output and color flags.
 */
package app.core;

public final class ImageSettings {
    public int filterType = 0;
    public int quality = 100;
    public WarningCallback log;
    public int logCode;
    public boolean downsample = true;
    public int targetDpi = 220;
    public int dpiThreshold = 0;
    public boolean pdfaCompliant;
    public boolean cmykConversion;
    public boolean flattenAlpha;
    public boolean scaleFactor;
}
