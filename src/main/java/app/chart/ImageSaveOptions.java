package app.chart;

import android.graphics.Bitmap;

import app.core.ArgbColor;
import app.core.FontSource;
import app.core.PageSetup;

/**
 * Options of a picture save. Formats: 44 page document (PDF), 100 TIFF, 101 PNG, 102 BMP,
 * 103 EMF with EMF+ records, 104 JPEG, 105 GIF. Sizes are in points; the resolutions give the
 * pixels. Colour mode 10 draws grey. red and blue (0 to 1) scale those channels.
 */
public class ImageSaveOptions extends SaveOptions {
    public int format;
    /** The TIFF compression: 1 PackBits, 2 LZW, 3 CCITT T.4, 4 CCITT T.6, 5 CCITT RLE, 6 none. */
    public byte compression = 2;
    public int quality = 95;
    public float scale = 1;
    public float horizontalResolution = 96;
    public float verticalResolution = 96;
    public float red = 1;
    public float blue = 1;
    public int colorMode;
    public int pixelFormat;
    public boolean antiAlias;
    public boolean fillBackground;
    public ArgbColor backgroundColor = new ArgbColor(0xFFFFFFFF);

    public ImageSaveOptions(int format) {
        this.format = format;
    }

    public int getPixelFormat() {
        return pixelFormat;
    }

    /** @return the configuration the picture is drawn in: 32-bit ARGB */
    public Bitmap.Config getBitmapConfig() {
        return Bitmap.Config.ARGB_8888;
    }

    public PageSetup createPageSetup(FontSource fonts, RenderHost host) {
        return new PageSetup(fonts, host);
    }
}
