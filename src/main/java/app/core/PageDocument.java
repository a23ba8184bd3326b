package app.core;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * A PDF document written page by page through PdfBox; each page ended writes the document so far
 * to the stream, from where it started.
 */
public class PageDocument {
    public final PDDocument pdf = new PDDocument();
    /** The page begun last. */
    public PDPage page;
    private final DataStream stream;
    private final long start;

    public PageDocument(DataStream stream) {
        this.stream = stream;
        this.start = stream.getPosition();
    }

    public void beginPage() {
        page = new PDPage();
        pdf.addPage(page);
    }

    public void endPage() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            pdf.save(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        stream.setPosition(start);
        stream.write(out.toByteArray(), 0, out.size());
    }
}
