package app.core;

/**
 * A bitmap image.
 */
public class Bitmap2 extends ImageBase {

    public Bitmap2(int width, int height, float dpiX, float dpiY) {
        super(width, height, dpiX, dpiY);
    }
}
