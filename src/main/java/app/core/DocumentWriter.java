package app.core;

/**
 * Writes a page document to a stream; its pages are drawn on {@link #getGraphics()}.
 */
public class DocumentWriter {
    public final PageDocument document;
    public final PageSetup setup;
    public final DocumentOptions options;

    /** The third argument, a progress callback, is not used. */
    public DocumentWriter(DataStream stream, PageSetup setup, Object unused, DocumentOptions options) {
        this.document = new PageDocument(stream);
        this.setup = setup;
        this.options = options;
    }

    /** @return the document, whose current page is drawn on */
    public PageDocument getGraphics() {
        return document;
    }
}
