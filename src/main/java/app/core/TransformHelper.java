package app.core;

/**
 * Changes the transforms of shape trees in place.
 */
public class TransformHelper {

    /** Scales the group by factor: after its own transform when after is set, else before it. */
    public void scale(ShapeGroup group, float factor, boolean after) {
        if (group.transform == null) {
            group.transform = new Matrix();
        }
        group.transform.scale(factor, factor, after ? 1 : 0);
    }
}
