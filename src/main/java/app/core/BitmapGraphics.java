package app.core;

/**
 * A canvas drawing on a bitmap image.
 */
public final class BitmapGraphics extends RenderTarget {

    public BitmapGraphics(Bitmap2 image) {
        super(image);
    }
}
