package geometry;

/**
 * Packed points; the same as {@link common.CollectionUtils}.
 */
public final class CollectionUtils {

    public static long pack(float x, float y) {
        return common.CollectionUtils.pack(x, y);
    }

    public static float unpackY(long point) {
        return common.CollectionUtils.unpackY(point);
    }
}
