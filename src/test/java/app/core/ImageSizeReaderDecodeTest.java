/*
 * Runs ImageSizeReader under Robolectric with native graphics. decodeBytes turns an encoded image
 * into bytes that are detected as format 6 and decode back to the same size. loadNoImage returns a
 * placeholder of that format, and gives the same array again on a second call. SVG detection
 * depends on the text parsing as XML.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Conversion to PNG, the placeholder image, and SVG detection (which needs Android's XML parser).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSizeReaderDecodeTest {

    @Test
    public void decodableImagesBecomePngAndThePlaceholderIsOne() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The input is a blank 2 x 3 bitmap compressed as JPEG at quality 90.
        Bitmap.createBitmap(2, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] png = ImageSizeReader.decodeBytes(jpeg.toByteArray());
        assertEquals(6, ImageSizeReader.detectFormatOf(png));
        Bitmap decoded = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(2, decoded.getWidth());
        assertEquals(3, decoded.getHeight());

        byte[] noImage = ImageSizeReader.loadNoImage();
        assertEquals(6, ImageSizeReader.detectFormatOf(noImage));
        assertSame(noImage, ImageSizeReader.loadNoImage());
    }

    @Test
    public void svgIsAWellFormedDocumentWithAnSvgRoot() {
        // A byte order mark, an XML declaration and a prefixed root in the SVG namespace still
        // give 37.
        assertEquals(37, ImageSizeReader.detectFormatOf(utf8("\uFEFF<?xml version=\"1.0\"?>\n"
                + "<s:svg xmlns:s=\"http://www.w3.org/2000/svg\" width=\"2\"/>")));
        // A well-formed document with a different root gives 0.
        assertEquals(0, ImageSizeReader.detectFormatOf(utf8("<html><body/></html>")));
        // The unquoted attribute makes the XML ill-formed, so even an svg root gives 0.
        assertEquals(0, ImageSizeReader.detectFormatOf(utf8("<svg width=2/>")));
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
