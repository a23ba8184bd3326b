package app.core;

import android.graphics.Bitmap;

/**
 * An image fill as the PDF writer takes it (brush kind 3): a pattern tiling the image.
 */
public class ImageShading extends ImageShader {

    public ImageShading(Bitmap image) {
        super(image);
        this.kind = 3;
    }
}
