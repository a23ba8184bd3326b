package app.core;

/**
 * A stream that pictures are read from and saved to: the stream it wraps, with position and length
 * under the names the EMF+ readers and writers use.
 */
public class DataStream extends SeekableInput {
    private final SeekableInput inner;

    public DataStream(SeekableInput inner) {
        this.inner = inner;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        return inner.read(buffer, offset, count);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        inner.write(buffer, offset, count);
    }

    @Override
    public long position() {
        return inner.position();
    }

    @Override
    public void seek(long position) {
        inner.seek(position);
    }

    @Override
    public long length() {
        return inner.length();
    }

    public long getPosition() {
        return position();
    }

    public void setPosition(long position) {
        seek(position);
    }

    public long getLength() {
        return length();
    }
}
