package app.core;

import java.util.Arrays;

/**
 * A growable list of packed points (see {@link util.security.PointPacking#pack}).
 */
public class PointList {
    public long[] items;
    public int count;

    /** @param copy whether the list takes a copy of the points, else the array itself */
    public PointList(long[] points, boolean copy) {
        items = copy ? points.clone() : points;
        count = points.length;
    }

    public PointList(int capacity) {
        items = new long[capacity];
    }

    public void add(long point) {
        if (count == items.length) {
            items = Arrays.copyOf(items, Math.max(4, count * 2));
        }
        items[count++] = point;
    }

    public long get(int index) {
        return items[index];
    }
}
