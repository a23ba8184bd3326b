package app.core;

/**
 * A saved drawing board state: matrices is the pair (base, pending matrix), clips the pair
 * (clip, path).
 */
public class SavedState {
    public final int id;
    public final int type;
    public final ContentStream matrices;
    public final ContentStream clips;

    public SavedState(int id, int type, ContentStream matrices, ContentStream clips) {
        this.id = id;
        this.type = type;
        this.matrices = matrices;
        this.clips = clips;
    }
}
