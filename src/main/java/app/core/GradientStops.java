package app.core;

import android.graphics.Matrix;

/**
 * The colours of a gradient at their positions.
 */
public class GradientStops {
    public final float[] positions;
    public final int[] colors;

    public GradientStops(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }

    /** @return the transform as an Android matrix; identity for null */
    public static Matrix toMatrix(Transform transform) {
        Matrix matrix = new Matrix();
        if (transform != null) {
            float[] e = transform.getElements();
            matrix.setValues(new float[]{e[0], e[2], e[4], e[1], e[3], e[5], 0, 0, 1});
        }
        return matrix;
    }
}
