package app.core;

/**
 * The standard a PDF keeps to: plain PDF, or PDF/A-1b, which allows no transparency.
 */
public enum PdfCompliance {
    PDF, PDF_A_1B;

    public boolean allowsTransparency() {
        return this != PDF_A_1B;
    }
}
