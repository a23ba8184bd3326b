package util.security;

/**
 * Unit conversions for shape geometry.
 */
public final class NumberUtils {

    /** @return the float value as the double of its shortest decimal form (0.1f gives 0.1) */
    public static double toPrecision(double value) {
        return Double.parseDouble(Float.toString((float) value));
    }

    /** @return the radians in whole 60000ths of a degree */
    public static double toAngleUnits(double radians) {
        return Math.round(Math.toDegrees(radians) * 60000.0);
    }

    /** @return the length rounded to hundredths, as lengths are kept */
    public static Object toLengthValue(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
