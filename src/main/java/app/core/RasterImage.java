package app.core;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * A rendered picture and its savers: PNG, BMP, JPEG, GIF and TIFF.
 */
public class RasterImage extends ImageBase {
    public final float dpiX;
    public final float dpiY;

    public RasterImage(int width, int height, float dpiX, float dpiY, Bitmap.Config config) {
        super(Bitmap.createBitmap(width, height, config));
        bitmap.setDensity(Math.round(dpiX));
        this.dpiX = dpiX;
        this.dpiY = dpiY;
    }

    /** Takes the bitmap, with its density as both resolutions. */
    public RasterImage(Bitmap bitmap) {
        super(bitmap);
        this.dpiX = this.dpiY = bitmap.getDensity();
    }

    public void savePng(DataStream stream) {
        save(stream, 6);
    }

    public void saveBmp(DataStream stream) {
        save(stream, 7);
    }

    public void saveJpeg(DataStream stream, int quality) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
        stream.write(jpeg.toByteArray(), 0, jpeg.size());
    }

    /** Writes a GIF of the pixels (colours reduced to a palette of 256 at most). */
    public void saveGif(DataStream stream) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        try {
            new GifEncoder(gif, width, height, 0).addImage(pixels, width, new ImageOptions()).finishEncoding();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        stream.write(gif.toByteArray(), 0, gif.size());
    }

    /**
     * Writes a TIFF through {@link TiffImageWriter}.
     *
     * @param pixelFormat  the pixel format the picture was drawn in; the pixels are written as drawn
     * @param binarization how compressions of 1-bit data binarize: 0 threshold, 1 error diffusion
     * @param compression  1 PackBits, 2 LZW, 3 CCITT T.4, 4 CCITT T.6, 5 CCITT RLE, 6 none
     */
    public void saveTiff(DataStream stream, int pixelFormat, int binarization, byte compression) {
        new TiffImageWriter().begin(new BitmapFrame(bitmap), stream, compression, binarization, (byte) 128);
    }

    /** Turns the pixels grey (colour mode 10). */
    public void applyColorMode() {
        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0);
        bitmap = BitmapFilters.filter(bitmap, grey);
    }
}
