/*
 * Serialises bytes, 16-bit and 32-bit integers and floats to the wrapped stream, least significant
 * byte first, building a fresh array for each value.
 */
package app.core;

/**
 * Writes little-endian values to a stream.
 */
public class BinaryWriter {
    private final DataStream stream;

    public BinaryWriter(DataStream stream) {
        this.stream = stream;
    }

    public DataStream getStream() {
        return stream;
    }

    public void writeByte(byte value) {
        stream.write(new byte[]{value}, 0, 1);
    }

    public void writeInt16(short value) {
        stream.write(new byte[]{(byte) value, (byte) (value >> 8)}, 0, 2);
    }

    public void writeInt32(int value) {
        stream.write(new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)}, 0, 4);
    }

    public void writeFloat(float value) {
        // The float's IEEE 754 bit pattern goes out as a little-endian int.
        writeInt32(Float.floatToIntBits(value));
    }
}
