package app.core;

/**
 * A canvas drawing on a bitmap image.
 */
public final class BitmapGraphics extends RenderTarget {

    public BitmapGraphics(PixelImage image) {
        super(image);
    }
}
