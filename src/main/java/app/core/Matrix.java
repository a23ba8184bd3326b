package app.core;

import util.security.PointPacking;

/**
 * A PDF transformation matrix [a b c d e f]: the elements of a {@link Transform}.
 */
public class Matrix extends Transform {

    public boolean isIdentity() {
        float[] e = elements;
        return e[0] == 1 && e[1] == 0 && e[2] == 0 && e[3] == 1 && e[4] == 0 && e[5] == 0;
    }

    public Matrix copy() {
        Matrix copy = new Matrix();
        copy.elements = elements.clone();
        return copy;
    }

    /** Multiplies by other: with order 0 other applies before this matrix, with 1 after it. */
    public void setFrom(Matrix other, int order) {
        multiply(other, order);
    }

    /** Appends other: it applies after this matrix. */
    public void append(Matrix other) {
        multiply(other, 1);
    }

    /** Translates with the order of {@link Transform#translateWithOrder}. */
    public void translate(float dx, float dy, int order) {
        translateWithOrder(dx, dy, order);
    }

    /** Translates by a packed offset (see {@link PointPacking#pack}). */
    public void translate(long offset, int order) {
        translateWithOrder(Float.intBitsToFloat((int) offset), PointPacking.unpackY(offset), order);
    }

    /** Sets the translation, keeping the rest: the offset that an effect's image source gives as its size. */
    public void setSize(float dx, float dy) {
        elements[4] = dx;
        elements[5] = dy;
    }

    /** @return the bounds of the placement's corners mapped by this matrix */
    public Placement apply(Placement rect) {
        FloatRect bounds = transformRect(rect);
        return new Placement(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    /** The same as {@link #apply}. */
    public Placement mapRect(Placement rect) {
        return apply(rect);
    }

    /** The same as {@link #transformPoint}. */
    public long mapPoint(long point) {
        return transformPoint(point);
    }

    /** Shears x by kx times y and y by ky times x. */
    public void shear(float kx, float ky, int order) {
        multiply(new float[]{1, ky, kx, 1, 0, 0}, order);
    }

    /** The same as {@link #setSize}. */
    public void setTranslation(float dx, float dy) {
        setSize(dx, dy);
    }
}
