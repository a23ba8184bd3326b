package app.core;

/**
 * The colour space of a PDF image.
 */
public enum PdfColorSpace {
    RGB(3), INDEXED(1), GRAY(1), CMYK(4);

    private final int componentCount;

    PdfColorSpace(int componentCount) {
        this.componentCount = componentCount;
    }

    /** @return the number of colour components of a pixel */
    public int getComponentCount() {
        return componentCount;
    }
}
