/*
 * Feeds PNG and JPEG bytes made from small Android bitmaps into PdfImageEncoder and checks the
 * samples it writes, its colour space and bit depth, its alpha mask and the filter it chooses.
 * ImageSettings and the two save-option paths decide filter type, transparency handling, CMYK
 * conversion, cropping and downsampling; warnings go to one list through the settings' log
 * callback. The last test checks that out-of-range quality and resolution values are refused when
 * the encoder is created.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Images prepared for PDF image objects: samples, colour space, alpha and filter.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfImageEncoderTest {
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty warning list.
     */
    private final List<String> warnings = new ArrayList<>();

    /**
     * Height is the pixel count divided by the width; the bitmap is compressed at quality 100.
     */
    private static byte[] encoded(Bitmap.CompressFormat format, int width, int... pixels) {
        Bitmap bitmap = Bitmap.createBitmap(width, pixels.length / width, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, pixels.length / width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    private ImageSettings settings(int filterType) {
        ImageSettings settings = new ImageSettings();
        settings.filterType = filterType;
        settings.log = (level, code, message) -> warnings.add(message);
        return settings;
    }

    private static byte[] encode(PdfImageEncoder encoder) {
        ByteArrayBuffer out = new ByteArrayBuffer(0);
        encoder.encode(out);
        return out.toByteArray();
    }

    @Test
    public void writesOpaquePixelsAsRgbSamplesAndPicksTheFilter() {
        ImageSettings settings = settings(3);
        PdfImageEncoder encoder = new PdfImageEncoder(encoded(Bitmap.CompressFormat.PNG, 2, Color.RED, 0xFF102030), null, settings);
        // Two opaque pixels give three bytes each: red is FF 00 00 and 0xFF102030 is 10 20 30.
        assertArrayEquals(new byte[]{-1, 0, 0, 0x10, 0x20, 0x30}, encode(encoder));
        assertEquals(PdfColorSpace.RGB, encoder.colorSpace);
        assertEquals(8, encoder.bitsPerComponent);
        assertNull(encoder.alphaMask);
        assertTrue(encoder.createFilter() instanceof FlateFilter);
        assertTrue(warnings.isEmpty());

        // The filter is built from the current settings on each call, so changing filterType
        // changes the next result.
        settings.filterType = 5;
        PredictorFilter predictor = (PredictorFilter) encoder.createFilter();
        // The predictor takes its columns from the 2-pixel width and its colours from the 3 RGB
        // components.
        assertEquals(2, predictor.columns);
        assertEquals(3, predictor.colors);
        assertFalse(predictor.bitsPerComponentSet);
        assertFalse(predictor.baseline);
        settings.filterType = 9;
        // Filter type 9 has no filter and throws.
        assertThrows(IllegalStateException.class, encoder::createFilter);
    }

    /** ImageSettings.pdfaCompliant holds whether transparency is allowed. */
    @Test
    public void masksTransparencyWhereAllowedAndBlendsItOntoWhiteWhereNot() {
        // One pixel is red at alpha 0x80; the other is fully transparent.
        byte[] png = encoded(Bitmap.CompressFormat.PNG, 2, 0x80FF0000, 0);
        ImageSettings allowed = settings(3);
        allowed.pdfaCompliant = true;
        PdfImageEncoder masked = new PdfImageEncoder(png, null, allowed);
        // With a mask, the colour samples keep full red, and the fully transparent pixel is
        // written as white.
        assertArrayEquals(new byte[]{-1, 0, 0, -1, -1, -1}, encode(masked));
        // The mask holds each pixel's alpha: 0x80 and 0.
        assertArrayEquals(new byte[]{(byte) 0x80, 0}, masked.alphaMask);

        PdfImageEncoder opaque = new PdfImageEncoder(png, null, settings(3));
        // Blending onto white: green and blue become 255 - 128 = 127, and the transparent pixel
        // becomes white.
        assertArrayEquals(new byte[]{-1, 127, 127, -1, -1, -1}, encode(opaque));
        assertNull(opaque.alphaMask);
        // Only the blend onto white is warned of; the masked encoder above logged nothing.
        assertEquals(1, warnings.size());
    }

    @Test
    public void passesAJpegThroughAtFullQualityAndReencodesOtherwise() {
        byte[] jpeg = encoded(Bitmap.CompressFormat.JPEG, 2, Color.RED, Color.BLUE);
        ImageSettings settings = settings(0);
        PdfImageEncoder encoder = new PdfImageEncoder(jpeg, null, settings);
        // Filter type 0 with JPEG input is turned into 6, the JPEG filter, and the bytes pass
        // through unchanged.
        assertEquals(6, settings.filterType);
        assertArrayEquals(jpeg, encode(encoder));
        assertTrue(encoder.createFilter() instanceof JpegFilter);

        JpegSaveOptions options = new JpegSaveOptions();
        options.quality = 50;
        byte[] reencoded = encode(PdfImageEncoder.createFromJpeg(new JpegImageItem(options), jpeg, null));
        // At quality 50 the JPEG is decoded and written again, so the bytes differ while the width
        // stays 2.
        assertFalse(Arrays.equals(jpeg, reencoded));
        assertEquals(2, BitmapFactory.decodeByteArray(reencoded, 0, reencoded.length).getWidth());

        // A transparent half becomes white where transparency is not allowed.
        int[] halfClear = new int[16 * 8];
        for (int i = 0; i < halfClear.length; i++) {
            halfClear[i] = i % 16 < 8 ? Color.RED : 0;
        }
        PdfImageEncoder flattened = new PdfImageEncoder(encoded(Bitmap.CompressFormat.PNG, 16, halfClear), null, settings(6));
        byte[] written = encode(flattened);
        Bitmap picture = BitmapFactory.decodeByteArray(written, 0, written.length);
        assertTrue(Color.red(picture.getPixel(2, 4)) > 200 && Color.green(picture.getPixel(2, 4)) < 50);
        // Column 13 lies in the transparent half, which is flattened to white and so has a high
        // green value.
        assertTrue(Color.green(picture.getPixel(13, 4)) > 200);
        assertEquals(1, warnings.size());
    }

    @Test
    public void convertsToCmykWithFlateFromSaveOptions() {
        PdfSaveOptions options = new PdfSaveOptions();
        // Compression 4 and colour mode 1 produce CMYK samples under a Flate filter, with one
        // warning logged.
        options.imageCompression = 4;
        options.colorMode = 1;
        options.warningCallback = (level, code, message) -> warnings.add(message);
        PdfImageEncoder encoder = PdfImageEncoder.createFromStream(new PdfImageStream(options),
                encoded(Bitmap.CompressFormat.PNG, 2, Color.RED, 0xFF808080), null);
        assertEquals(1, warnings.size());
        // CMYK is written as 255 minus each channel with no black: red is 0, 255, 255, 0, and grey
        // 0x80 is 0, 0, 0, 127.
        assertArrayEquals(new byte[]{0, -1, -1, 0, 0, 0, 0, 127}, encode(encoder));
        assertEquals(PdfColorSpace.CMYK, encoder.colorSpace);
        assertTrue(encoder.createFilter() instanceof FlateFilter);
    }

    @Test
    public void cropsToTheRegionAndDownsamplesToTheTargetResolution() {
        byte[] redBlue = encoded(Bitmap.CompressFormat.PNG, 2, Color.RED, Color.BLUE);
        // The region starting at x 1 keeps only the blue pixel.
        assertArrayEquals(new byte[]{0, 0, -1}, encode(new PdfImageEncoder(redBlue, new SourceRegion(1, 0, 1, 1), settings(3))));

        // 200 pixels drawn an inch wide are 200 dpi: at 100 dpi they halve.
        int[] green = new int[200 * 200];
        Arrays.fill(green, Color.GREEN);
        ImageSettings settings = settings(3);
        settings.targetDpi = 100;
        PdfImageEncoder encoder = new PdfImageEncoder(encoded(Bitmap.CompressFormat.PNG, 200, green), null, settings);
        TransformMatrix inch = new TransformMatrix();
        // A scale of 72 points draws the image one inch wide, so 200 pixels give 200 dpi.
        inch.scale(72, 72, 0);
        encoder.drawObjects.add(inch);
        byte[] samples = encode(encoder);
        // At 100 dpi the image halves to 100 by 100 pixels, so there are 30000 RGB bytes.
        assertEquals(100 * 100 * 3, samples.length);
        assertArrayEquals(new byte[]{0, -1, 0}, Arrays.copyOf(samples, 3));
    }

    @Test
    public void refusesSettingsOutOfRange() {
        JpegSaveOptions jpeg = new JpegSaveOptions();
        jpeg.quality = 101;
        // A quality of 101 is out of range and is refused before the empty image bytes are read.
        assertThrows(IllegalArgumentException.class, () -> PdfImageEncoder.createFromJpeg(new JpegImageItem(jpeg), new byte[0], null));
        // Each case sets one save option out of range on fresh options: a negative JPEG quality, a
        // zero resolution or a negative threshold.
        List<Consumer<PdfSaveOptions>> faults = Arrays.asList(o -> o.jpegQuality = -1,
                o -> o.downsampleOptions.resolution = 0, o -> o.downsampleOptions.resolutionThreshold = -1);
        for (Consumer<PdfSaveOptions> fault : faults) {
            PdfSaveOptions options = new PdfSaveOptions();
            fault.accept(options);
            assertThrows(IllegalArgumentException.class, () -> PdfImageEncoder.createFromStream(new PdfImageStream(options), new byte[0], null));
        }
    }
}
