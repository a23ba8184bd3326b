/*
 * Turns encoded image bytes into a PDF image XObject in the document's PDFBox file. JPEG data is
 * embedded as it is, and any other format is decoded to a bitmap and stored lossless. Data keeps
 * the matrices of the placements the image is drawn with.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * An image XObject resource and the placements it is drawn with.
 */
public class ImageResource {
    public final String name;
    public final Data data = new Data();
    public final PDImageXObject image;

    public ImageResource(DocumentContext document, String name, byte[] encoded, ImageFormat format) {
        this.name = name;
        PDDocument pdf = document.file.document;
        try {
            // Only JPEG skips decoding. Other bytes go through BitmapFactory, which gives null for
            // undecodable data, and toXObject rejects that null.
            image = format == ImageFormat.JPEG ? JPEGFactory.createFromByteArray(pdf, encoded)
                    : toXObject(pdf, BitmapFactory.decodeByteArray(encoded, 0, encoded.length));
        } catch (IOException e) {
            // PDFBox's IOException is wrapped unchecked, so callers need not catch a checked
            // exception.
            throw new UncheckedIOException(e);
        }
    }

    /** @return the bitmap as a lossless image XObject */
    static PDImageXObject toXObject(PDDocument pdf, Bitmap bitmap) {
        if (bitmap == null) {
            // This check also covers ImagePattern, which passes its bitmap here directly.
            throw new IllegalArgumentException("The image data cannot be decoded.");
        }
        try {
            return LosslessFactory.createFromImage(pdf, bitmap);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Data {
        /** The matrix of each placement, device transform included. */
        public final List<Matrix> transforms = new ArrayList<>();
    }
}
