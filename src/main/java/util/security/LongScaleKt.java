package util.security;

public final class LongScaleKt {
    public static long scaleLong(long j, float v, float v1, float v2) {
        // Unpacks the y of j, applies (y + v) / v1, and packs the result together with v2 as x.
        return Maps.pack(v2, (Maps.unpackY(j) + v) / v1);
    }
}
