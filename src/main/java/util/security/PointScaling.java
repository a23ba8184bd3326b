package util.security;

public final class PointScaling {
    public static long scale(long point, float add, float divisor, float x) {
        // Unpacks the y of point, applies (y + add) / divisor, and packs the result as y together with x.
        return PointPacking.pack(x, (PointPacking.unpackY(point) + add) / divisor);
    }
}
