package app.core;

import java.util.Arrays;

/**
 * A growable in-memory stream. Wrapping an array shares it: writes go into the caller's array
 * while they fit in it. {@link #toByteArray()} still works after {@link #close()}.
 */
public class ByteArrayBuffer extends SeekableInput {
    private byte[] buffer;
    private int count;
    private int position;
    private final boolean writable;

    public ByteArrayBuffer(int capacity) {
        this.buffer = new byte[capacity];
        this.writable = true;
    }

    public ByteArrayBuffer(byte[] data, boolean writable) {
        this.buffer = data;
        this.count = data.length;
        this.writable = writable;
    }

    @Override
    public int read(byte[] target, int offset, int length) {
        int read = Math.min(count - position, length);
        if (read <= 0) {
            return 0;
        }
        System.arraycopy(buffer, position, target, offset, read);
        position += read;
        return read;
    }

    @Override
    public void write(byte[] source, int offset, int length) {
        if (!writable) {
            throw new UnsupportedOperationException("Stream does not support writing.");
        }
        int end = position + length;
        if (end > buffer.length) {
            buffer = Arrays.copyOf(buffer, Math.max(end, buffer.length * 2));
        }
        System.arraycopy(source, offset, buffer, position, length);
        position = end;
        count = Math.max(count, end);
    }

    @Override
    public long position() {
        return position;
    }

    @Override
    public void seek(long position) {
        if (position < 0 || position > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("position");
        }
        this.position = (int) position;
    }

    @Override
    public long length() {
        return count;
    }

    /** @return a copy of the data, from its start to its length */
    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, count);
    }

    /** The same as {@link #close()}. */
    public void release() {
        close();
    }
}
