package app.core;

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
}
