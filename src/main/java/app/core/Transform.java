package app.core;

import util.security.PointPacking;

/**
 * A 2-D affine transform [m11 m12 m21 m22 dx dy]: (x, y) maps to (m11 x + m21 y + dx,
 * m12 x + m22 y + dy). An operation with order 0 is prepended (it applies before this transform),
 * with order 1 appended (it applies after).
 */
public class Transform {
    protected float[] elements = {1, 0, 0, 1, 0, 0};

    /** Prepends a translation. */
    public void translate(float dx, float dy) {
        translateWithOrder(dx, dy, 0);
    }

    public void translateWithOrder(float dx, float dy, int order) {
        multiply(new float[]{1, 0, 0, 1, dx, dy}, order);
    }

    public void scale(float sx, float sy, int order) {
        multiply(new float[]{sx, 0, 0, sy, 0, 0}, order);
    }

    public void multiply(Transform other, int order) {
        multiply(other.elements, order);
    }

    void multiply(float[] m, int order) {
        float[] a = order == 0 ? m : elements;
        float[] b = order == 0 ? elements : m;
        elements = new float[]{a[0] * b[0] + a[1] * b[2], a[0] * b[1] + a[1] * b[3],
                a[2] * b[0] + a[3] * b[2], a[2] * b[1] + a[3] * b[3],
                a[4] * b[0] + a[5] * b[2] + b[4], a[4] * b[1] + a[5] * b[3] + b[5]};
    }

    /** @return the packed point (see {@link PointPacking#pack}) mapped by this transform */
    public long transformPoint(long point) {
        float x = Float.intBitsToFloat((int) point);
        float y = PointPacking.unpackY(point);
        float[] e = elements;
        return PointPacking.pack(e[0] * x + e[2] * y + e[4], e[1] * x + e[3] * y + e[5]);
    }

    /** @return the bounds of the rectangle's corners mapped */
    public FloatRect transformRect(FloatRect rect) {
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            long p = transformPoint(PointPacking.pack(i % 2 == 0 ? rect.x : rect.getRight(), i < 2 ? rect.y : rect.getBottom()));
            float x = Float.intBitsToFloat((int) p), y = PointPacking.unpackY(p);
            left = Math.min(left, x);
            top = Math.min(top, y);
            right = Math.max(right, x);
            bottom = Math.max(bottom, y);
        }
        return new FloatRect(left, top, right - left, bottom - top);
    }

    /** @return a copy of [m11 m12 m21 m22 dx dy] */
    public float[] getElements() {
        return elements.clone();
    }

    /** @return the same mapping as an Android matrix */
    public android.graphics.Matrix toAndroid() {
        float[] e = elements;
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setValues(new float[]{e[0], e[2], e[4], e[1], e[3], e[5], 0, 0, 1});
        return matrix;
    }
}
