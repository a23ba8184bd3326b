package app.core;

/**
 * Reads big-endian values (JPEG markers, sfnt font tables, "MM" TIFF data) from a stream, through
 * the little-endian reader over the same stream. Reading past the end throws EndOfStreamException.
 */
public final class JpegReader {
    /** The little-endian reader under its two names: stream.input and input.stream are the stream. */
    public final DataReader stream;
    public final DataReader input;

    /** The int argument is not used. */
    public JpegReader(SeekableInput source, int unused) {
        this.stream = new DataReader(source);
        this.input = stream;
    }

    public byte readByte() {
        return stream.readByte();
    }

    public short readInt16() {
        return Short.reverseBytes(stream.readInt16());
    }

    public short readShort() {
        return readInt16();
    }

    public int readUInt16() {
        return readInt16() & 0xFFFF;
    }

    public int readInt() {
        return Integer.reverseBytes(stream.readInt32());
    }

    public long readUInt32() {
        return readInt() & 0xFFFFFFFFL;
    }

    /** @return the next count bytes, fewer when the data ends first */
    public byte[] readBytes(int count) {
        return stream.readBytes(count);
    }

    /** @return exactly count bytes; throws EndOfStreamException when the data ends first */
    public byte[] readTableData(int count) {
        byte[] data = new byte[count];
        stream.input.readFully(data, 0, count);
        return data;
    }

    public boolean isAtEnd() {
        return stream.input.position() >= stream.input.length();
    }
}
