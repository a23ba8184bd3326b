package app.core;

import java.util.ArrayList;

/**
 * A polyline of a subpath: its points in order.
 */
public class Segment extends ArrayList<Vector3> {

    public void addPoint(Vector3 point) {
        add(point);
    }
}
