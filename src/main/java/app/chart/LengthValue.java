package app.chart;

/**
 * A length and its unit: "pt", "px" (96 an inch), "in", "cm", "mm" or "%".
 */
public final class LengthValue {
    public final double value;
    public final String unit;

    public LengthValue(double value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    /**
     * @return the length in points, in pixels when pixels is true; a percentage is taken of base,
     *     given in the unit of the result
     */
    public static double convert(LengthValue length, double base, boolean pixels) {
        double points;
        switch (length.unit) {
            case "%": return base * length.value / 100;
            case "px": points = length.value * 0.75; break;
            case "in": points = length.value * 72; break;
            case "cm": points = length.value * 72 / 2.54; break;
            case "mm": points = length.value * 72 / 25.4; break;
            default: points = length.value;
        }
        return pixels ? points / 0.75 : points;
    }
}
