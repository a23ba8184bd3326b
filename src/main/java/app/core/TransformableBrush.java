package app.core;

/**
 * An EMF+ brush with a transform and a wrap mode (0 tile, 1 flip x, 2 flip y, 3 flip both,
 * 4 clamp).
 */
public class TransformableBrush extends Brush {
    public Matrix2D transform;
    public int wrapMode;

    /** @return the transform, made the identity first where there is none */
    public Matrix2D getTransform() {
        if (transform == null) {
            transform = new Matrix2D();
        }
        return transform;
    }
}
