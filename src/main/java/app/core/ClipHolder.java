package app.core;

/**
 * The clipping of a drawing board: the clip set at the current level, the clip in effect from
 * the levels below, and the current path.
 */
public class ClipHolder {
    public ClipPath clip = ClipPaths.EMPTY;
    public ClipPath pendingClip = ClipPaths.EMPTY;
    public PathData path;
    /** Whether the path has been written since it was last set. */
    public boolean pathWritten;

    /** Marks the path as not written yet. */
    public void resetPath() {
        pathWritten = false;
    }
}
