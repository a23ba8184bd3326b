package app.chart;

import app.core.ImageNode;
import app.core.ShapeGroup;
import app.core.ShapeWrapper;

/**
 * Splits shape trees by the kinds of what they hold.
 */
public final class ShapeSplitter {
    public static final int SHAPES = 1;
    public static final int IMAGES = 2;
    /** Nodes that are neither shapes nor images: text and the like. */
    public static final int OTHER = 0x8000;

    /**
     * @return the tree in two: [0] without the kinds given, [1] with them, or null where it holds
     * none; groups are split alike and keep their transform, clip and opacity
     */
    public static ShapeGroup[] split(ShapeGroup group, int kinds) {
        ShapeGroup[] parts = {frame(group), frame(group)};
        for (Object item : group.items) {
            if (item instanceof ShapeGroup) {
                ShapeGroup[] split = split((ShapeGroup) item, kinds);
                parts[0].add(split[0]);
                if (split[1] != null) {
                    parts[1].add(split[1]);
                }
            } else {
                int kind = item instanceof ShapeWrapper ? SHAPES : item instanceof ImageNode ? IMAGES : OTHER;
                parts[(kind & kinds) != 0 ? 1 : 0].add(item);
            }
        }
        if (parts[1].size() == 0) {
            parts[1] = null;
        }
        return parts;
    }

    private static ShapeGroup frame(ShapeGroup group) {
        ShapeGroup frame = new ShapeGroup();
        frame.transform = group.transform == null ? null : group.transform.copy();
        frame.clip = group.clip == null ? null : group.clip.copy();
        frame.alpha = group.alpha;
        return frame;
    }
}
