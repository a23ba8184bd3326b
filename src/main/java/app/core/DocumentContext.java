package app.core;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.util.ArrayList;
import java.util.List;

/**
 * A PDF document being written: its settings, the graphics state of the content being written
 * and the file, whose resources the pages share.
 */
public class DocumentContext {
    public final Settings settings;
    /** The graphics state of the content written (see {@link ContentStream}). */
    public final ContentStream stream = new ContentStream(null, new ArrayList<GraphicsState>());
    public final PdfFile file;

    public DocumentContext(PdfCompliance rules) {
        this.settings = new Settings(rules);
        this.file = new PdfFile(this);
    }

    public static class Settings {
        public final List<PageContext> pages = new ArrayList<>();
        public final PdfCompliance rules;
        private final WarningLog logger = new WarningLog();

        Settings(PdfCompliance rules) {
            this.rules = rules;
        }

        public WarningLog getLogger() {
            return logger;
        }
    }

    /** The document file: PdfBox's document that the resources are made in, and those resources. */
    public static class PdfFile {
        public final PDDocument document = new PDDocument();
        public final ResourceDictionary resources;

        PdfFile(DocumentContext owner) {
            this.resources = new ResourceDictionary(owner);
        }
    }

    /** Keeps the warnings given while writing. */
    public static class WarningLog {
        public final List<String> messages = new ArrayList<>();

        /** @param level 2 for a warning; @param code the kind of feature that was changed */
        public void log(int level, int code, String message) {
            messages.add(message);
        }
    }
}
