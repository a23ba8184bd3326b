package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the scene: its children (groups, {@link ShapeWrapper}s, {@link ImageNode}s and
 * {@link GlyphDrawable}s) drawn through its transform, then clipped to its clip, which is given in
 * the transformed space.
 */
public class DrawNode {
    public final List<Object> children = new ArrayList<>();
    public SceneMatrix transform;
    public PathOps clip;

    public void add(Object node) {
        children.add(node);
    }

    public void addAll(Iterable<?> nodes) {
        for (Object node : nodes) {
            children.add(node);
        }
    }
}
