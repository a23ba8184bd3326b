package app.chart;

import java.util.ArrayList;

/**
 * Shapes taken together, under the id of the shape the group is made for.
 */
public class ElementGroup {
    public final int id;
    public final ArrayList<ShapeElement> shapes = new ArrayList<>();

    public ElementGroup(int id) {
        this.id = id;
    }

    public void add(ShapeElement shape) {
        shapes.add(shape);
    }
}
