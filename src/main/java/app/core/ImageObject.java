package app.core;

import android.graphics.Bitmap;

/**
 * An EMF+ image object, decoded.
 */
public class ImageObject {
    public final Bitmap image;

    public ImageObject(Bitmap image) {
        this.image = image;
    }
}
