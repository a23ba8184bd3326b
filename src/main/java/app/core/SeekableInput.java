package app.core;

/**
 * A random-access byte stream in the manner of a .NET Stream: {@link #read} returns the number of
 * bytes read and 0 (never -1) at the end of the data.
 */
public abstract class SeekableInput {

    /** @return the number of bytes read into buffer, 0 at the end of the data */
    public abstract int read(byte[] buffer, int offset, int count);

    public abstract void write(byte[] buffer, int offset, int count);

    public abstract long position();

    public abstract void seek(long position);

    public abstract long length();

    /** Seeks relative to the start (origin 0), the current position (1) or the end (2). */
    public void seekFrom(long offset, int origin) {
        seek(offset + (origin == 0 ? 0 : origin == 1 ? position() : length()));
    }

    /** The same as {@link #position()}. */
    public final long getFilePointer() {
        return position();
    }

    public void flush() {
    }

    public void close() {
    }

    /** Reads exactly count bytes; throws EndOfStreamException when the data ends first. */
    public final void readFully(byte[] buffer, int offset, int count) {
        while (count > 0) {
            int read = read(buffer, offset, count);
            if (read <= 0) {
                throw new EndOfStreamException();
            }
            offset += read;
            count -= read;
        }
    }
}
