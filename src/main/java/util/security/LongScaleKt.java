package util.security;

import helpers.CollectionUtils;

public final class LongScaleKt {
    public static long scaleLong(long j, float v, float v1, float v2) {
        // Unpacks a float from j, applies (x + v) / v1, and packs the result together with v2.
        return CollectionUtils.pack(v2, (CollectionUtils.unpackFloat(j) + v) / v1);
    }
}
