package app.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * A fill made ready for Android drawing: a paint, the shader set on it and the bitmap behind that
 * shader. {@link #kind} tells the PDF writer what the brush is: 0 solid, 1 tiling pattern,
 * 2 shading, 3 image, 4 path gradient, -1 none it can write.
 */
public class Brush {
    /** The brush used where one cannot be made: solid black. */
    public static final Brush FALLBACK = new SolidBrush(0xFF000000);

    public int kind = -1;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Shader shader;
    public Bitmap bitmap;

    /** Takes over the other brush's paint settings, shader and bitmap. */
    public void init(Brush other) {
        paint.set(other.paint);
        shader = other.shader;
        bitmap = other.bitmap;
    }

    /** Drops the shader and the bitmap (which may be shared, so it is not recycled). */
    public void dispose() {
        paint.setShader(null);
        shader = null;
        bitmap = null;
    }
}
