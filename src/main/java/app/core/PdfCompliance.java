package app.core;

/**
 * The standard a PDF document is written to.
 */
public enum PdfCompliance {
    PDF,
    /** PDF/A-1: no transparency. */
    PDF_A_1;

    public boolean allowsTransparency() {
        return this != PDF_A_1;
    }
}
