package util.security;

/**
 * Lengths for DrawingML, whose lengths are whole EMU (914400 an inch).
 */
public final class UnitConverter {

    /** @return the length, given in EMU, rounded to a whole EMU */
    public static double toEmu(float length) {
        return Math.round(length);
    }
}
