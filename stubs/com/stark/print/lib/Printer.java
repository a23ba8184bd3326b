/*
 * Stand-in for the vendor's print module, which no registry serves: hands a file to Android's print
 * framework (PrintManager) with a print adapter that writes the file's bytes. A picture is first
 * made into a one-page PDF.
 */
package com.stark.print.lib;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;

import com.stark.pdf.lib.model.IPdfCreateListener;
import com.stark.pdf.lib.model.PdfUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

public class Printer {

    /** Prints the document (a PDF) that the uri names. */
    public static void printDoc(Activity activity, String jobName, Uri uri) {
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        printManager.print(jobName, new UriPrintAdapter(activity, jobName, uri), null);
    }

    /** Prints a file of the given MIME type: a PDF as it is, a picture as a PDF page. */
    public static void printDoc(Activity activity, File file, String mimeType) {
        if (mimeType != null && mimeType.startsWith("image/")) {
            PdfUtil.img2Pdf(Collections.singletonList(file.getPath()), new IPdfCreateListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onEnd(boolean ok, String dstPath) {
                    if (ok) {
                        printDoc(activity, file.getName(), Uri.fromFile(new File(dstPath)));
                    }
                }
            });
        } else {
            printDoc(activity, file.getName(), Uri.fromFile(file));
        }
    }

    private static class UriPrintAdapter extends PrintDocumentAdapter {
        private final Context mContext;
        private final String mName;
        private final Uri mUri;

        UriPrintAdapter(Context context, String name, Uri uri) {
            mContext = context.getApplicationContext();
            mName = name;
            mUri = uri;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                             CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
            if (cancellationSignal != null && cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }
            callback.onLayoutFinished(new PrintDocumentInfo.Builder(mName)
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                            CancellationSignal cancellationSignal, WriteResultCallback callback) {
            try (InputStream in = mContext.getContentResolver().openInputStream(mUri);
                 OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (IOException | RuntimeException e) {
                callback.onWriteFailed(e.getMessage());
            }
        }
    }
}
