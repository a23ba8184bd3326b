package app.core;

import util.security.Maps;

/**
 * A rectangle given by its location and size as packed points (see {@link Maps#pack}).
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
