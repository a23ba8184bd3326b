package app.core;

import util.security.PointPacking;

/**
 * A rectangle given by its location and size as packed points (see {@link PointPacking#pack}).
 */
public class Bounds extends FloatRect {

    public Bounds(long location, long size) {
        super(location, size);
    }

    public long getLocation() {
        return position();
    }

    public long getSize() {
        return size();
    }
}
