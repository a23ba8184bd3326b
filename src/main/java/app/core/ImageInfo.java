package app.core;

/**
 * The bounds and resolution of an image; for raw bitmap data also its sample layout.
 */
public class ImageInfo {
    public final int left;
    public final int top;
    private final int right;
    private final int bottom;
    public final double dpiX;
    public final double dpiY;
    /** The units of the bounds per inch: the horizontal resolution. */
    public final double unitsPerInch;
    public final Size size;
    /** Bits per sample of raw bitmap data (5 for 5-5-5 pixels). */
    public int bitCount;
    /** The number of planes of raw bitmap data. */
    public int planes;
    /** Samples per row for a PDF predictor: the width for a bitmap. */
    public int columns;

    public ImageInfo(int left, int top, int right, int bottom, double dpiX, double dpiY) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.dpiX = dpiX;
        this.dpiY = dpiY;
        this.unitsPerInch = dpiX;
        this.size = new Size(right - left, bottom - top);
    }

    public static ImageInfo withResolution(int width, int height, double dpiX, double dpiY) {
        return new ImageInfo(0, 0, width, height, dpiX, dpiY);
    }

    public static ImageInfo withDpi(int width, int height, double dpi) {
        return withResolution(width, height, dpi, dpi);
    }

    public static ImageInfo fromBounds(int left, int top, int right, int bottom, double dpiX, double dpiY) {
        return new ImageInfo(left, top, right, bottom, dpiX, dpiY);
    }

    /** The same as {@link #fromBounds}: a metafile frame in units of which dpiX and dpiY make an inch. */
    public static ImageInfo fromFrame(int left, int top, int right, int bottom, double dpiX, double dpiY) {
        return fromBounds(left, top, right, bottom, dpiX, dpiY);
    }

    /** A bitmap's size and resolution. */
    public static ImageInfo create(int width, int height, float dpiX, float dpiY) {
        ImageInfo info = withResolution(width, height, dpiX, dpiY);
        info.columns = width;
        return info;
    }

    /** @return the size packed as in {@link app.graphics.IntPairs#packSize} */
    public long getSize() {
        return app.graphics.IntPairs.packSize(size.width, size.height);
    }

    /** The same as {@link #getSize()}. */
    public long size() {
        return getSize();
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public static class Size {
        public final int width;
        public final int height;

        Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public int getWidth() {
        return size.width;
    }

    public int getHeight() {
        return size.height;
    }
}
