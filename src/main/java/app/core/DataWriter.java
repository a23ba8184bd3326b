package app.core;

/**
 * The buffer a writer of PdfGraphicsWriter's three-buffer kind writes to; nothing else is called
 * on it.
 */
public final class DataWriter {
    public final ByteArrayBuffer output;

    /** The int argument is not used. */
    public DataWriter(ByteArrayBuffer output, int unused) {
        this.output = output;
    }
}
