package app.core;

/**
 * An image stream of a PDF being saved, with the options it is saved with.
 */
public final class PdfImageStream {
    public final PdfSaveOptions options;

    public PdfImageStream(PdfSaveOptions options) {
        this.options = options;
    }
}
