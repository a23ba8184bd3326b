package app.chart;

import app.graphics.IntPairs;

/**
 * Helpers shared by the layouts.
 */
public final class MathHelper {

    /** The same as {@link IntPairs#packInts}. */
    public static long pack(int low, int high) {
        return IntPairs.packInts(low, high);
    }

    /** The document diagram shapes are drawn for. */
    public static DrawingDocument document;
    /** Where diagram shapes are registered as they are drawn. */
    public static final DiagramRenderer renderer = new DiagramRenderer();
    /** Gives constraints values of their own. */
    public static final ConstraintModel constraintStore = new ConstraintModel();
    /** The layout elements in use. */
    public static final ElementRegistry registry = new ElementRegistry();
}
