/*
 * Stand-in for the vendor's PDF module, which no registry serves: makes a PDF with one A4 page for
 * each picture, the picture fitted to the page, through PdfBox-Android. The PDF goes to the app's
 * cache; the listener hears of it on the main thread.
 */
package com.stark.pdf.lib.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.io.IOException;
import java.util.List;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class PdfUtil {

    public static void img2Pdf(List<String> imgPaths, IPdfCreateListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onStart);
        Single.fromCallable(() -> write(imgPaths))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> listener.onEnd(true, path), e -> listener.onEnd(false, null));
    }

    private static String write(List<String> imgPaths) throws IOException {
        PDFBoxResourceLoader.init(Utils.getApp());
        File dst = new File(Utils.getApp().getCacheDir(), "print_" + System.currentTimeMillis() + ".pdf");
        try (PDDocument document = new PDDocument()) {
            for (String path : imgPaths) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap == null) {
                    throw new IOException("Not a picture: " + path);
                }
                PDPage page = new PDPage(PDRectangle.A4);
                document.addPage(page);
                PDImageXObject image = JPEGFactory.createFromImage(document, bitmap, 0.9f);
                PDRectangle box = page.getMediaBox();
                float scale = Math.min(box.getWidth() / bitmap.getWidth(), box.getHeight() / bitmap.getHeight());
                float width = bitmap.getWidth() * scale;
                float height = bitmap.getHeight() * scale;
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.drawImage(image, (box.getWidth() - width) / 2, (box.getHeight() - height) / 2, width, height);
                }
            }
            document.save(dst);
        }
        return dst.getPath();
    }
}
