package app.core;

import util.security.PointPacking;

/**
 * Reads the little-endian values of EMF+ records and objects.
 */
public class RecordReader extends DataReader {
    /** The stream read from, with its EMF+ position names. */
    public final DataStream stream;

    public RecordReader(DataStream stream) {
        super(stream);
        this.stream = stream;
    }

    /** @return a unit type: 0 world, 1 display, 2 pixel, 3 point, 4 inch, 5 document, 6 millimetre */
    public int readUnit() {
        return readInt();
    }

    /** @return a point of two floats, packed (see {@link PointPacking#pack}) */
    public long readPoint() {
        float x = readFloat();
        return PointPacking.pack(x, readFloat());
    }

    /** @return a rectangle of four floats: x, y, width, height */
    public Bounds readRect() {
        long location = readPoint();
        return new Bounds(location, readPoint());
    }

    public ArgbColor readColor() {
        return new ArgbColor(readInt());
    }

    public Matrix2D readMatrix() {
        float[] e = readFloats(6);
        return new Matrix2D(e[0], e[1], e[2], e[3], e[4], e[5]);
    }

    public float[] readFloats(int count) {
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = readFloat();
        }
        return values;
    }

    private float readFloat() {
        return Float.intBitsToFloat(readInt());
    }
}
