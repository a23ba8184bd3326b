package app.core;

/**
 * Reads the bounds and units of a Windows metafile from its header: a placeable WMF gives its
 * bounding box and units per inch; an EMF its frame in 0.01 mm (2540 to the inch); a plain WMF the
 * window origin and extent that its records set, taken as 96 to the inch.
 */
public class MetafileReader {
    /** The reference device of the EMF headers written: 1920 by 1080 pixels, packed as ints (width low). */
    public static final long deviceSize = app.graphics.IntPairs.packSize(1920, 1080);
    public final MetafileHeader header;
    /** The stream the picture is read from, and where in it the picture starts. */
    public final SeekableInput input;
    public final long start;
    private final double dpiX;
    private final double dpiY;

    public MetafileReader(SeekableInput input) {
        long start = input.position();
        this.input = input;
        this.start = start;
        DataReader reader = new DataReader(input);
        int key = reader.readInt32();
        if (key == 0x9AC6CDD7) {
            reader.readInt16();
            int left = reader.readInt16(), top = reader.readInt16();
            int right = reader.readInt16(), bottom = reader.readInt16();
            header = new MetafileHeader(left, top, right - left, bottom - top);
            dpiX = dpiY = reader.readInt16() & 0xFFFF;
        } else if (key == 1) {
            input.seek(start + 24);
            int left = reader.readInt32(), top = reader.readInt32();
            header = new MetafileHeader(left, top, reader.readInt32() - left, reader.readInt32() - top);
            dpiX = dpiY = 2540;
        } else {
            int left = 0, top = 0, width = 0, height = 0;
            for (long record = start + 18; record + 6 <= input.length(); ) {
                input.seek(record);
                long words = reader.readInt32() & 0xFFFFFFFFL;
                int function = reader.readInt16() & 0xFFFF;
                if (function == 0 || words < 3) {
                    break;
                }
                if (function == 0x020B) {
                    top = reader.readInt16();
                    left = reader.readInt16();
                } else if (function == 0x020C) {
                    height = reader.readInt16();
                    width = reader.readInt16();
                }
                record += words * 2;
            }
            header = new MetafileHeader(left, top, width, height);
            dpiX = dpiY = 96;
        }
    }

    public double getDpiX() {
        return dpiX;
    }

    public double getDpiY() {
        return dpiY;
    }
}
