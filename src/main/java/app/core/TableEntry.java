package app.core;

/**
 * A table record of an sfnt font's table directory.
 */
public class TableEntry {
    public String tag;
    public int checksum;
    public long offset;
    public long length;
}
