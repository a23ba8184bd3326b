/*
 * Typed wrappers that pass byte copies and int clears straight to ArrayCopier, with unchanged
 * argument order and ranges.
 */
package app.core;

/**
 * The same as ArrayCopier, under other names.
 */
public final class ArrayUtils {

    public static void copy(byte[] src, int srcIndex, byte[] dst, int dstIndex, int length) {
        ArrayCopier.copy(src, srcIndex, dst, dstIndex, length);
    }

    public static void clear(int[] array, int index, int length) {
        ArrayCopier.clear(array, index, length);
    }
}
