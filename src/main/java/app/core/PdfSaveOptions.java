package app.core;

import app.chart.DownsampleOptions;

/**
 * How a PDF's images are saved: the filter (see ImageSettings.filterType), the JPEG quality, the
 * compliance, downsampling, premultiplied alpha, the colour mode (1 for CMYK) and scaling.
 */
public final class PdfSaveOptions {
    public int imageCompression;
    public int jpegQuality = 100;
    public PdfCompliance compliance = PdfCompliance.PDF;
    public DownsampleOptions downsampleOptions = new DownsampleOptions();
    public WarningCallback warningCallback;
    public boolean premultiplyAlpha;
    public int colorMode;
    public boolean scaleImages;

    public WarningCallback getWarningCallback() {
        return warningCallback;
    }
}
