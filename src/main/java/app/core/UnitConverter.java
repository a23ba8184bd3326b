package app.core;

/**
 * Converts EMF+ lengths to pixels of a device of the given resolution.
 */
public class UnitConverter {
    private final float dpi;

    public UnitConverter(float dpi) {
        this.dpi = dpi;
    }

    /**
     * @param unit 0 world, 1 display and 2 pixel (taken as pixels), 3 point, 4 inch, 5 document
     *             (1/300 inch), 6 millimetre
     */
    public double toPixels(float value, int unit) {
        switch (unit) {
            case 3:
                return value * dpi / 72.0;
            case 4:
                return value * dpi;
            case 5:
                return value * dpi / 300.0;
            case 6:
                return value * dpi / 25.4;
            default:
                return value;
        }
    }
}
