/*
 * Tests TiffImageWriter. begin writes the first page to the buffer with a compression method, a
 * mode and a threshold, and each writeImage appends a further page to the file already there.
 * Pages are read back with ImageIO's TIFF reader and compared pixel by pixel. The frame helper
 * builds an ARGB bitmap from rows of the given width.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Multi-page TIFFs, read back with the JDK's TIFF reader.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TiffImageWriterTest {
    private static final int W = Color.WHITE;
    private static final int K = Color.BLACK;

    private static BitmapFrame frame(int width, int... pixels) {
        // The height is pixels.length / width, so any remainder pixels are dropped.
        Bitmap bitmap = Bitmap.createBitmap(width, pixels.length / width, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, pixels.length / width);
        return new BitmapFrame(bitmap);
    }

    private static BufferedImage[] read(ByteArrayBuffer tiff) throws IOException {
        // next() throws NoSuchElementException if no TIFF reader is registered.
        ImageReader reader = ImageIO.getImageReadersByFormatName("tiff").next();
        reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(tiff.toByteArray())));
        // getNumImages(true) searches the whole file, so every page in it is counted.
        BufferedImage[] pages = new BufferedImage[reader.getNumImages(true)];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = reader.read(i);
        }
        return pages;
    }

    private static void assertPage(BufferedImage page, int width, int... pixels) {
        assertEquals(width, page.getWidth());
        assertArrayEquals(pixels, page.getRGB(0, 0, width, pixels.length / width, null, 0, width));
    }

    /** Methods 1, 2 and 6 write RGB (PackBits, LZW, none); 3, 4 and 5 bilevel CCITT (T.4, T.6, RLE). */
    @Test
    public void writesEveryPageWithEachCompression() throws IOException {
        int[] first = {Color.RED, Color.RED, Color.RED, 0xFF102030, Color.GREEN, Color.BLUE, W, W};
        int[] bilevelFirst = {K, K, W, W, W, K, K, W};
        int[] second = {K, K, W, W, K, W, K, K, W, W, W, W, W, K, K};
        for (int method = 1; method <= 6; method++) {
            // The CCITT methods get a picture already in black and white, so it comes back
            // unchanged after binarization.
            int[] page = method >= 3 && method <= 5 ? bilevelFirst : first;
            ByteArrayBuffer tiff = new ByteArrayBuffer(0);
            TiffImageWriter writer = new TiffImageWriter();
            writer.begin(frame(4, page), tiff, method, 0, (byte) 128);
            // The second page has a different width, which shows that each page keeps its own
            // size.
            writer.writeImage(frame(5, second));
            writer.writeImage(frame(4, page));

            BufferedImage[] pages = read(tiff);
            assertEquals("method " + method, 3, pages.length);
            assertPage(pages[0], 4, page);
            assertPage(pages[1], 5, second);
            assertPage(pages[2], 4, page);
        }
    }

    /** Dithering spreads each pixel's error: a mid grey alternates, pure green is bright. */
    @Test
    public void binarizesWithErrorDiffusion() throws IOException {
        ByteArrayBuffer tiff = new ByteArrayBuffer(0);
        TiffImageWriter writer = new TiffImageWriter();
        // Each 0x80 grey sits at the 128 threshold, so the error carried from one pixel pushes the
        // next one the other way: black, white, black, white.
        writer.begin(frame(4, 0xFF808080, 0xFF808080, 0xFF808080, 0xFF808080), tiff, 4, 1, (byte) 128);
        writer.writeImage(frame(4, W, K, Color.GREEN, Color.RED));
        BufferedImage[] pages = read(tiff);
        assertPage(pages[0], 4, K, W, K, W);
        // Pure green comes out white and pure red black.
        assertPage(pages[1], 4, W, K, W, K);
    }

    /** A chain whose link points past the data is cut there: the new page becomes the only one. */
    @Test
    public void aBrokenChainEndsAtTheBreak() throws IOException {
        ByteArrayBuffer tiff = new ByteArrayBuffer(0);
        TiffImageWriter writer = new TiffImageWriter();
        writer.begin(frame(4, K, K, K, K), tiff, 6, 0, (byte) 128);
        // The four bytes at offset 4 are overwritten with little-endian 256, a link beyond the end
        // of the data.
        tiff.seek(4);
        tiff.write(new byte[]{0, 1, 0, 0}, 0, 4);
        writer.writeImage(frame(4, W, K, W, K));
        BufferedImage[] pages = read(tiff);
        assertEquals(1, pages.length);
        assertPage(pages[0], 4, W, K, W, K);
    }

    @Test
    public void refusesWhatItCannotWrite() {
        TiffImageWriter writer = new TiffImageWriter();
        BitmapFrame page = frame(1, W);
        // A null stream throws IllegalStateException; method 7 and mode 2 throw
        // IllegalArgumentException.
        assertThrows(IllegalStateException.class, () -> writer.begin(page, null, 1, 0, (byte) 0));
        assertThrows(IllegalArgumentException.class, () -> writer.begin(page, new ByteArrayBuffer(0), 7, 0, (byte) 0));
        assertThrows(IllegalArgumentException.class, () -> writer.begin(page, new ByteArrayBuffer(0), 3, 2, (byte) 0));
        Bitmap rgb565 = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        // An RGB_565 bitmap is refused when mode 1 is requested.
        assertThrows(IllegalStateException.class, () -> writer.begin(new BitmapFrame(rgb565), new ByteArrayBuffer(0), 3, 1, (byte) 0));

        ByteArrayBuffer notTiff = new ByteArrayBuffer(0);
        writer.begin(page, notTiff, 6, 0, (byte) 0);
        notTiff.seek(0);
        // Replacing the first two bytes makes writeImage refuse the file with IOException.
        notTiff.write(new byte[]{'X', 'X'}, 0, 2);
        assertThrows(IOException.class, () -> writer.writeImage(page));
        // Once 'II' is restored the header passes again, and imageIndex 5 then leads to
        // IndexOutOfBoundsException.
        writer.imageIndex = 5;
        notTiff.seek(0);
        notTiff.write(new byte[]{'I', 'I'}, 0, 2);
        assertThrows(IndexOutOfBoundsException.class, () -> writer.writeImage(page));
    }
}
