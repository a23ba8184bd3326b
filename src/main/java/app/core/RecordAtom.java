package app.core;

/**
 * A binary record without children, of a record type, written little-endian.
 */
public abstract class RecordAtom {
    public final int type;

    public RecordAtom(int type) {
        this.type = type;
    }

    /** @return the name of the stream that holds the record, null when it has none of its own */
    public String getName() {
        return null;
    }

    public abstract void write(PdfGraphicsWriter writer);
}
