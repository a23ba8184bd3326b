package app.core;

/**
 * A record of text of a record type, whose chars are kept in an atom.
 */
public abstract class TextRecord {
    public final int type;

    public TextRecord(int type) {
        this.type = type;
    }

    /** @return the number of chars */
    public abstract int getLength();

    public abstract RecordAtom getAtom();
}
