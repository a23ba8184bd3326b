package app.core;

import java.util.Arrays;

/**
 * Reads little-endian values from a stream. Reading past the end throws EndOfStreamException.
 */
public class DataReader {
    /** The stream read from; stream and input are two names for it. */
    public final SeekableInput stream;
    public final SeekableInput input;
    private final byte[] scratch = new byte[4];

    public DataReader(SeekableInput stream) {
        this.stream = stream;
        this.input = stream;
    }

    public byte readByte() {
        stream.readFully(scratch, 0, 1);
        return scratch[0];
    }

    public short readInt16() {
        stream.readFully(scratch, 0, 2);
        return (short) (scratch[0] & 0xFF | scratch[1] << 8);
    }

    public short readShort() {
        return readInt16();
    }

    public int readInt32() {
        stream.readFully(scratch, 0, 4);
        return scratch[0] & 0xFF | (scratch[1] & 0xFF) << 8 | (scratch[2] & 0xFF) << 16 | scratch[3] << 24;
    }

    public int readInt() {
        return readInt32();
    }

    /** @return the next count bytes, fewer when the data ends first */
    public byte[] readBytes(int count) {
        byte[] bytes = new byte[count];
        int total = 0;
        for (int read; total < count && (read = stream.read(bytes, total, count - total)) > 0; ) {
            total += read;
        }
        return total == count ? bytes : Arrays.copyOf(bytes, total);
    }
}
