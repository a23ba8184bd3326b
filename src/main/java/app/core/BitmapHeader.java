package app.core;

/**
 * A BMP info header: BITMAPINFOHEADER and its later versions, or the 12-byte BITMAPCOREHEADER.
 * Resolutions are in pixels per metre.
 */
public class BitmapHeader {
    public int size;
    public int width;
    public int height;
    public int planes;
    public int bitCount;
    public int compression;
    public int imageSize;
    public int horizontalResolution;
    public int verticalResolution;
    public int colorsUsed;
    public int colorsImportant;

    /** Reads a header and leaves the reader after it. */
    public static BitmapHeader read(DataReader reader) {
        long start = reader.stream.position();
        BitmapHeader header = new BitmapHeader();
        header.size = reader.readInt32();
        boolean core = header.size == 12;
        header.width = core ? reader.readInt16() & 0xFFFF : reader.readInt32();
        header.height = core ? reader.readInt16() : reader.readInt32();
        header.planes = reader.readInt16() & 0xFFFF;
        header.bitCount = reader.readInt16() & 0xFFFF;
        if (!core) {
            header.compression = reader.readInt32();
            header.imageSize = reader.readInt32();
            header.horizontalResolution = reader.readInt32();
            header.verticalResolution = reader.readInt32();
            header.colorsUsed = reader.readInt32();
            header.colorsImportant = reader.readInt32();
        }
        reader.stream.seek(start + header.size);
        return header;
    }

    /**
     * @return the bytes between this header and the pixels: the palette (4 bytes an entry, 3 after
     *         a core header) and, for bit-field compression after a 40-byte header, the 3 masks
     */
    public int getPaletteSize() {
        int colors = colorsUsed != 0 ? colorsUsed : bitCount <= 8 ? 1 << bitCount : 0;
        int masks = compression == 3 && size == 40 ? 12 : 0;
        return colors * (size == 12 ? 3 : 4) + masks;
    }

    /** Writes the header as a 40-byte BITMAPINFOHEADER. */
    public void write(PdfGraphicsWriter writer) {
        writer.writeIntValue(40);
        writer.writeIntValue(width);
        writer.writeIntValue(height);
        writer.writeShortValue((short) planes);
        writer.writeShortValue((short) bitCount);
        writer.writeIntValue(compression);
        writer.writeIntValue(imageSize);
        writer.writeIntValue(horizontalResolution);
        writer.writeIntValue(verticalResolution);
        writer.writeIntValue(colorsUsed);
        writer.writeIntValue(colorsImportant);
    }
}
