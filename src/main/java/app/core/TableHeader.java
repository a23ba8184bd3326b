package app.core;

/**
 * The offset table of an sfnt font: its version and number of tables.
 */
public class TableHeader {
    public int version;
    public int tableCount;
}
