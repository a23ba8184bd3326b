package app.core;

import android.graphics.Bitmap;

/**
 * An EMF+ texture brush: an image repeated by the wrap mode.
 */
public class TextureBrush extends TransformableBrush {
    public final Bitmap image;

    public TextureBrush(Bitmap image, int wrapMode) {
        this.image = image;
        this.wrapMode = wrapMode;
    }
}
