package app.core;

/**
 * A rectangle given by its top-left corner and its size.
 */
public class FloatRect {
    public float x;
    public float y;
    public float width;
    public float height;

    public FloatRect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** A rectangle from a packed position and a packed size (see {@link util.security.PointPacking#pack}). */
    public FloatRect(long position, long size) {
        this(Float.intBitsToFloat((int) position), util.security.PointPacking.unpackY(position),
                Float.intBitsToFloat((int) size), util.security.PointPacking.unpackY(size));
    }

    public static FloatRect copyOf(FloatRect rect) {
        return new FloatRect(rect.x, rect.y, rect.width, rect.height);
    }

    /** @return the top-left corner, packed */
    public long position() {
        return util.security.PointPacking.pack(x, y);
    }

    /** @return the width and height, packed */
    public long size() {
        return util.security.PointPacking.pack(width, height);
    }

    /** @return whether the rectangle encloses no area */
    public boolean isEmpty() {
        return width <= 0 || height <= 0;
    }

    public float getRight() {
        return x + width;
    }

    public float getBottom() {
        return y + height;
    }
}
