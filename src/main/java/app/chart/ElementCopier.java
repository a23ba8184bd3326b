package app.chart;

import java.util.List;
import java.util.Map;

/**
 * Copies shapes into a container.
 */
public final class ElementCopier {

    /**
     * Adds a copy of each shape of the group to target. Each copy gets the next id after the
     * highest in target.
     *
     * @param ids where the new id of each old one is put; null where the caller needs none
     */
    public static void copy(Map<Integer, Integer> ids, ElementGroup group, List<DrawingContainer> target) {
        for (ShapeElement shape : group.shapes) {
            ShapeElement copy = shape.copy();
            copy.id = 1;
            for (DrawingContainer child : target) {
                copy.id = Math.max(copy.id, child.id + 1);
            }
            if (ids != null) {
                ids.put(shape.id, copy.id);
            }
            target.add(copy);
        }
    }
}
