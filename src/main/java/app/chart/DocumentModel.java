package app.chart;

/**
 * A Word document as read: where its storages lie.
 */
public class DocumentModel {
    public final Storage variables = new Storage();

    /** A storage of the table stream. */
    public static class Storage {
        public final StorageHeader header = new StorageHeader();
    }
}
