package app.core;

/**
 * A 2-D affine matrix as the metafile player passes them ({@link Transform} describes the elements
 * and the order argument).
 */
public class SceneMatrix extends Transform {

    public SceneMatrix() {
    }

    SceneMatrix(float[] elements) {
        this.elements = elements;
    }

    /** @return the matrix that undoes this one */
    public SceneMatrix inverse() {
        float[] e = elements;
        float d = e[0] * e[3] - e[1] * e[2];
        return new SceneMatrix(new float[]{e[3] / d, -e[1] / d, -e[2] / d, e[0] / d,
                (e[2] * e[5] - e[3] * e[4]) / d, (e[1] * e[4] - e[0] * e[5]) / d});
    }

    public SceneMatrix copy() {
        return new SceneMatrix(elements.clone());
    }

    /** Prepends other: it applies before this matrix. */
    public void concat(Transform other) {
        multiply(other, 0);
    }

    public void translate(float dx, float dy, int order) {
        translateWithOrder(dx, dy, order);
    }

    /** Rotates by the angle, clockwise on a page whose y grows downwards. */
    public void rotate(float degrees, int order) {
        double r = Math.toRadians(degrees);
        float c = (float) Math.cos(r), s = (float) Math.sin(r);
        multiply(new SceneMatrix(new float[]{c, s, -s, c, 0, 0}), order);
    }

    /** @return the matrix that maps src onto dst */
    public static SceneMatrix rectToRect(FloatRect src, FloatRect dst) {
        float sx = dst.width / src.width, sy = dst.height / src.height;
        return new SceneMatrix(new float[]{sx, 0, 0, sy, dst.x - src.x * sx, dst.y - src.y * sy});
    }
}
