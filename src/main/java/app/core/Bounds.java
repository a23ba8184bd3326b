package app.core;

import util.security.Maps;

/**
 * A rectangle given by its location and size as packed points (see {@link Maps#pack}).
 */
public class Bounds extends FloatRect {

    public Bounds(long location, long size) {
        super(Float.intBitsToFloat((int) location), Maps.unpackY(location), Float.intBitsToFloat((int) size), Maps.unpackY(size));
    }

    public long getLocation() {
        return Maps.pack(x, y);
    }

    public long getSize() {
        return Maps.pack(width, height);
    }
}
