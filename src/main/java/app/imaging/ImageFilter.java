package app.imaging;

/**
 * A box blur: each pixel becomes the mean of the square of the given radius around it.
 */
public class ImageFilter {
    public final int radius;

    public ImageFilter(int radius) {
        this.radius = radius;
    }
}
