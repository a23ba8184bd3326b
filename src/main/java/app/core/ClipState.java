package app.core;

/**
 * The transformation of a drawing board: the base matrix, the matrix applied since that is not
 * written yet, and the total.
 */
public class ClipState {
    public Matrix baseMatrix = new Matrix();
    public Matrix pendingMatrix = new Matrix();
    public Matrix totalMatrix = new Matrix();
    /** Whether the pending matrix has been written. */
    public boolean pendingWritten;

    /** Marks the pending matrix as not written yet. */
    public void resetPending() {
        pendingWritten = false;
    }
}
