package app.core;

/**
 * /JPXDecode: the data are JPEG 2000, of the filter type (7 or 8) and the image given.
 */
public final class Jpeg2000Filter extends ImageFilter {
    public final int filterType;
    public final ImageInfo imageInfo;

    public Jpeg2000Filter(int filterType, ImageInfo imageInfo) {
        this.filterType = filterType;
        this.imageInfo = imageInfo;
    }
}
