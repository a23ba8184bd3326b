package app.core;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Encodes the images of image fills.
 */
public final class ImageSerializer {

    /** @return the fill's image as PNG */
    public static byte[] serialize(ImageShader shader) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        shader.image.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
