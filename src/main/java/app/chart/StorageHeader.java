package app.chart;

/**
 * Where a storage lies in a document's table stream: its offset and its length in bytes (0 when
 * the document has none).
 */
public class StorageHeader {
    public int count;
    public long offset;
}
