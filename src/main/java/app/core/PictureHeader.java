package app.core;

/**
 * The header values {@link PictureReader#readHeader} keeps.
 */
public class PictureHeader {
    public long size;
    public int recordType;
    public int flags;
    public float dpiX;
    public float dpiY;
    public float scale;
    public int version;
}
