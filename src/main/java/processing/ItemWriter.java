package processing;

import java.util.List;

import app.core.PdfGraphicsWriter;

/**
 * Hands items on to a collecting writer (PdfGraphicsWriter of kind 11, whose owner is the list).
 */
public class ItemWriter {
    public final int kind;

    public ItemWriter(int kind) {
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    public void writeItems(PdfGraphicsWriter writer, List<?> items) {
        ((List<Object>) writer.owner).addAll(items);
    }

    /** Writes what is left of the items and ends the run. */
    public void writeEnd(PdfGraphicsWriter writer, List<?> rest) {
        writeItems(writer, rest);
    }
}
