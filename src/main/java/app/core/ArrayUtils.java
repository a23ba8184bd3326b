package app.core;

/**
 * Array helpers.
 */
public final class ArrayUtils {

    public static void copy(byte[] source, int sourceOffset, byte[] target, int targetOffset, int count) {
        System.arraycopy(source, sourceOffset, target, targetOffset, count);
    }
}
