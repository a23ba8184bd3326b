package app.core;

import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;

/**
 * A brush tiling an encoded image; the fallback brush when the image cannot be decoded.
 */
public class ImageBrush extends Brush {

    public ImageBrush(byte[] image) {
        bitmap = image == null ? null : BitmapFactory.decodeByteArray(image, 0, image.length);
        if (bitmap == null) {
            init(Brush.FALLBACK);
            return;
        }
        shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(shader);
    }
}
