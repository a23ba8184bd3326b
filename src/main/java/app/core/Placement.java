package app.core;

/**
 * A placement on a page: a position with the size of what is placed there. A placement is not changed
 * once made, so {@link #left} and {@link #top} stay {@link #x} and {@link #y}.
 */
public class Placement extends FloatRect {
    /** The empty placement. */
    public static final Placement DEFAULT = new Placement(0, 0, 0, 0);
    /** The same as {@link #DEFAULT}. */
    public static final Placement EMPTY = DEFAULT;
    /** {@link #x} and {@link #y} by the names the effect code reads. */
    public final float left;
    public final float top;

    public Placement(float x, float y, float width, float height) {
        super(x, y, width, height);
        left = x;
        top = y;
    }

    /** A placement from a packed position and a packed size (see {@link util.security.PointPacking#pack}). */
    public Placement(long position, long size) {
        super(position, size);
        left = x;
        top = y;
    }

    public float right() {
        return getRight();
    }

    /** The same as {@link #getBottom()}. */
    public float bottom() {
        return getBottom();
    }

    /** @return the placement moved in by dx on the left and right and by dy at the top and bottom */
    public static Placement inset(Placement p, float dx, float dy) {
        return new Placement(p.x + dx, p.y + dy, p.width - 2 * dx, p.height - 2 * dy);
    }

    /** @return the smallest placement holding both */
    public static Placement union(Placement a, Placement b) {
        float x = Math.min(a.x, b.x), y = Math.min(a.y, b.y);
        return new Placement(x, y, Math.max(a.getRight(), b.getRight()) - x, Math.max(a.getBottom(), b.getBottom()) - y);
    }

    /** @return the part both cover, {@link #EMPTY} where they do not meet */
    public static Placement intersect(Placement a, Placement b) {
        float x = Math.max(a.x, b.x), y = Math.max(a.y, b.y);
        float right = Math.min(a.getRight(), b.getRight()), bottom = Math.min(a.getBottom(), b.getBottom());
        return right < x || bottom < y ? EMPTY : new Placement(x, y, right - x, bottom - y);
    }
}
