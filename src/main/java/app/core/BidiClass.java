package app.core;

/**
 * Bidi character types, from the JDK's directionality: L 0, R 1, AL 2, EN 3, ES 4, ET 5, AN 6,
 * CS 7, NSM 8, BN 9, B 10, S 11, WS 12, ON 13, PDF 14, LRE 15, LRO 16, RLE 17, RLO 18.
 */
public final class BidiClass {
    /** Indexed by Character.getDirectionality; the isolate controls (19-22) count as ON. */
    private static final int[] TYPES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 15, 16, 17, 18, 14, 13, 13, 13, 13};

    /** @return the type of ch; an unassigned char is L */
    public static int typeOf(char ch) {
        int directionality = Character.getDirectionality(ch);
        return directionality < 0 || directionality >= TYPES.length ? 0 : TYPES[directionality];
    }
}
