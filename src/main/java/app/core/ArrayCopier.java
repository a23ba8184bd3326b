/*
 * Static helpers over array ranges: copy hands off to System.arraycopy, clear zeroes a range of
 * ints, and reverse swaps longs inward from both ends of a range.
 */
package app.core;

import java.util.Arrays;

/**
 * Array copy, clear and reverse.
 */
public final class ArrayCopier {

    /** System.arraycopy, for arrays of any type. */
    public static void copy(Object src, int srcIndex, Object dst, int dstIndex, int length) {
        System.arraycopy(src, srcIndex, dst, dstIndex, length);
    }

    public static void clear(int[] array, int index, int length) {
        Arrays.fill(array, index, index + length, 0);
    }

    public static void reverse(long[] array, int index, int length) {
        // Pairs swap until the indices meet, so an odd length leaves the middle in place; index 0,
        // length 3 swaps only 0 and 2.
        for (int i = index, j = index + length - 1; i < j; i++, j--) {
            long t = array[i];
            array[i] = array[j];
            array[j] = t;
        }
    }
}
