package app.core;

import java.util.ArrayList;

/**
 * The contours of a 3D path, and apart from them its outer contours.
 */
public class PathBuffer extends PathList {
    public final ArrayList<Subpath> outerContours = new ArrayList<>();

    public Subpath[] toArray() {
        return items.toArray(new Subpath[0]);
    }

    public void addContour(Subpath contour) {
        items.add(contour);
    }
}
