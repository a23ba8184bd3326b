/*
 * Stands in for PrintManager.print under Robolectric. Each call drives the given adapter through
 * onStart, onLayout, onWrite and onFinish against a temporary PDF file. The job's name and the
 * written bytes are then appended to the static JOBS list. Host.start calls reset, so each test
 * begins with no jobs, and StartApp walks JOBS by index to report the jobs added since it last
 * looked.
 */
package flc.ast;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's print spooler (a device service, not rebuilt): a job handed to PrintManager is laid
 * out and written by its adapter, as the spooler does, and kept here with the bytes it wrote.
 */
@Implements(PrintManager.class)
public class PrintSpooler {

    /**
     * Filled in call order and only cleared by reset, so a reader can keep a count of the entries
     * it has already seen.
     */
    public static final List<Job> JOBS = new ArrayList<>();

    public static class Job {
        public final String name;
        /** The written document; null when the job came without an adapter. */
        public final byte[] document;

        Job(String name, byte[] document) {
            this.name = name;
            this.document = document;
        }
    }

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
        byte[] document = null;
        if (documentAdapter != null) {
            try {
                document = write(documentAdapter);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        JOBS.add(new Job(printJobName, document));
        // No PrintJob is handed back; the job exists only as its entry in JOBS.
        return null;
    }

    private static byte[] write(PrintDocumentAdapter adapter) throws IOException {
        // A fixed A4 page at 300 by 300 dpi with no margins takes the place of the printer
        // settings a user would choose.
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("default", "default", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        adapter.onStart();
        // Layout gets no previous attributes, and the empty callback ignores its
        // PrintDocumentInfo, so the write step follows regardless of the page count reported.
        adapter.onLayout(null, attributes, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
            }
        }, new Bundle());
        File out = File.createTempFile("print", ".pdf");
        // The descriptor is closed by try-with-resources before readAllBytes, so the bytes read
        // back are whatever onWrite put in the file by then.
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_WRITE)) {
            adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, fd, new CancellationSignal(),
                    new PrintDocumentAdapter.WriteResultCallback() {
                        @Override
                        public void onWriteFinished(PageRange[] pages) {
                        }
                    });
        }
        adapter.onFinish();
        return Files.readAllBytes(out.toPath());
    }

    @Resetter
    public static void reset() {
        // Marked @Resetter so Robolectric can clear the shared list between tests; Host.start also
        // calls it directly.
        JOBS.clear();
    }
}
