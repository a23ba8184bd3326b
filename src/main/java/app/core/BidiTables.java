package app.core;

/**
 * Scratch space shared by the bidi passes.
 */
public final class BidiTables {
    /** The first direction stack; a pass that needs more takes a larger local copy. */
    public static int[] stackBuffer = new int[16];
}
