package app.core;

/**
 * Writes the values of EMF+ records through a {@link BinaryWriter}.
 */
public class PlusDataOutput {
    /** The EMF+ graphics version written by {@link #writeVersion}: signature 0xDBC01 and version 2. */
    public static final int VERSION = 0xDBC01002;
    public final BinaryWriter output;

    public PlusDataOutput(BinaryWriter output) {
        this.output = output;
    }

    public void writeByte(byte value) {
        output.writeByte(value);
    }

    public void writeInt16(short value) {
        output.writeInt16(value);
    }

    /** Writes the low 16 bits, as {@link #writeInt16} does. */
    public void writeUInt16(short value) {
        output.writeInt16(value);
    }

    public void writeInt32(int value) {
        output.writeInt32(value);
    }

    public void writeFloat(float value) {
        output.writeFloat(value);
    }

    public void writeVersion() {
        output.writeInt32(VERSION);
    }

    /** Writes a record header: type, flags, size (12 + dataSize) and dataSize. */
    public void writeHeader(int type, int flags, int dataSize) {
        writeInt16((short) type);
        writeInt16((short) flags);
        writeInt32(12 + dataSize);
        writeInt32(dataSize);
    }
}
