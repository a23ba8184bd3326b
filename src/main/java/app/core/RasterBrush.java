package app.core;

import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Matrix;

/**
 * A brush drawing a raster fill's image where its matrix places it, repeated by its wrap mode.
 */
public class RasterBrush extends Brush {

    public RasterBrush(RasterShader raster) {
        bitmap = BitmapFactory.decodeByteArray(raster.image, 0, raster.image.length);
        shader = new BitmapShader(bitmap, GradientPaint.tileMode(raster.wrapMode, 1), GradientPaint.tileMode(raster.wrapMode, 2));
        Transform toImage = new Transform();
        if (raster.matrixValues != null) {
            toImage.elements = raster.matrixValues.clone();
        }
        Matrix local = new Matrix();
        GradientStops.toMatrix(toImage).invert(local);
        shader.setLocalMatrix(local);
        paint.setShader(shader);
    }
}
