package util.security;

/**
 * Unit conversion.
 */
public final class NumberUtils {

    /** @return the length rounded to hundredths, as lengths are kept */
    public static Object toLengthValue(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
