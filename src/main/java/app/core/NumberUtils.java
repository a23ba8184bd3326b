package app.core;

/**
 * Integer tests.
 */
public final class NumberUtils {

    public static boolean isOdd(int value) {
        return (value & 1) != 0;
    }
}
