package app.chart;

import app.core.PdfGraphicsWriter;

/**
 * Something that writes itself as binary data.
 */
public interface Writable {
    void write(PdfGraphicsWriter writer);
}
