package app.core;

import util.security.PointPacking;

/**
 * A face given by four corners (packed points, see {@link PointPacking#pack}) and its anchor, the centre
 * of the corners.
 */
public class Quad {
    public long p0;
    public long p1;
    public long p2;
    public long p3;
    public final long anchor;

    public Quad(long p0, long p1, long p2, long p3) {
        this.p0 = p0;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        float x = 0, y = 0;
        for (long p : toArray()) {
            x += Float.intBitsToFloat((int) p) / 4;
            y += PointPacking.unpackY(p) / 4;
        }
        anchor = PointPacking.pack(x, y);
    }

    public long[] toArray() {
        return new long[]{p0, p1, p2, p3};
    }

    /** @return the smallest placement holding the corners */
    public Placement getBounds() {
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (long p : toArray()) {
            left = Math.min(left, Float.intBitsToFloat((int) p));
            right = Math.max(right, Float.intBitsToFloat((int) p));
            top = Math.min(top, PointPacking.unpackY(p));
            bottom = Math.max(bottom, PointPacking.unpackY(p));
        }
        return new Placement(left, top, right - left, bottom - top);
    }

    /** Moves the corners towards the anchor: a fraction of 0 leaves them, 1 brings them onto it. */
    public void setFraction(float fraction) {
        p0 = towardsAnchor(p0, fraction);
        p1 = towardsAnchor(p1, fraction);
        p2 = towardsAnchor(p2, fraction);
        p3 = towardsAnchor(p3, fraction);
    }

    private long towardsAnchor(long p, float fraction) {
        float ax = Float.intBitsToFloat((int) anchor), ay = PointPacking.unpackY(anchor);
        return PointPacking.pack(ax + (Float.intBitsToFloat((int) p) - ax) * (1 - fraction), ay + (PointPacking.unpackY(p) - ay) * (1 - fraction));
    }
}
