package app.core;

/**
 * An EMF+ transform: the six elements [m11 m12 m21 m22 dx dy] of a {@link Transform}.
 */
public class Matrix2D extends Transform {

    /** The identity. */
    public Matrix2D() {
    }

    public Matrix2D(float m11, float m12, float m21, float m22, float dx, float dy) {
        elements = new float[]{m11, m12, m21, m22, dx, dy};
    }
}
