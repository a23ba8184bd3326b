package app.core;

/**
 * The entries of a TIFF image file directory that vary from image to image: the size and the
 * Compression tag value (see {@link TiffOutputState#COMPRESSION_CODES}).
 */
public final class IfdBuilder {
    public int width;
    public int height;
    public int compression;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
