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
        return transform == null ? new Matrix() : transform.toAndroid();
    }
}
