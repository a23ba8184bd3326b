package app.core;

/**
 * Writes a drawing as an EMF file whose drawing is in EMF+ records.
 */
public class MetafileWriter {
    public final WriterState state;
    /** The picture's size in points, packed (see {@link util.security.PointPacking#pack}). */
    public final long size;

    public MetafileWriter(DataStream stream, long size, float dpiX, float dpiY) {
        this.state = new WriterState(stream, dpiX, dpiY);
        this.size = size;
    }
}
