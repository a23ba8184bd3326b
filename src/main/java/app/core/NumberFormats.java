package app.core;

/**
 * Numbers as text independent of the locale.
 */
public final class NumberFormats {

    /** @return the value rounded to a whole number, the form that guide formulas take */
    public static String format(double value) {
        return Long.toString(Math.round(value));
    }
}
