package app.core;

/**
 * A run of text at one bidi level from one span, as BidiReorderer cuts it.
 */
public final class StyledRun {
    public final String text;
    public final int level;
    /** The index of the span the run comes from. */
    public final int depth;
    /** The bidi type of the run's first character (BidiClass numbers). */
    public int type;
    public boolean boundaryBefore;
    public boolean boundaryAfter;

    public StyledRun(String text, int level, int depth) {
        this.text = text;
        this.level = level;
        this.depth = depth;
    }
}
