package app.core;

import android.graphics.Bitmap;

/**
 * A fill that tiles an image.
 */
public class ImageShader extends ShapeFill {
    public final Bitmap image;

    public ImageShader(Bitmap image) {
        super(1);
        this.image = image;
    }
}
