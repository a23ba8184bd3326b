package app.core;

/**
 * A request to convert raw bitmap data: the pixel bytes, laid out as the image's info says.
 */
public class ImageRequest {
    public final byte[] pixels;

    public ImageRequest(byte[] pixels) {
        this.pixels = pixels;
    }
}
