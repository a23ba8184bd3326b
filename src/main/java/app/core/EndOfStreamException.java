package app.core;

/**
 * Thrown by the binary readers when the data ends before a value is complete. It is unchecked, as
 * the readers' callers read without declaring it and catch it only where they expect short data.
 */
public class EndOfStreamException extends RuntimeException {

    public EndOfStreamException() {
        super("Unable to read beyond the end of the stream.");
    }
}
