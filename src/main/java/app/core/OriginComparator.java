package app.core;

import java.util.Comparator;

/**
 * Orders subpaths for painting from an eye point: the farthest first, by the distance to the
 * mean of their points.
 */
public class OriginComparator implements Comparator<Subpath> {
    private final Vector3 origin;

    public OriginComparator(Vector3 origin) {
        this.origin = origin;
    }

    @Override
    public int compare(Subpath a, Subpath b) {
        return Double.compare(distance(b), distance(a));
    }

    private double distance(Subpath subpath) {
        double x = 0, y = 0, z = 0;
        int count = 0;
        for (Segment segment : subpath) {
            for (Vector3 p : segment) {
                x += p.x;
                y += p.y;
                z += p.z;
                count++;
            }
        }
        if (count == 0) {
            return 0;
        }
        return Math.hypot(Math.hypot(x / count - origin.x, y / count - origin.y), z / count - origin.z);
    }
}
