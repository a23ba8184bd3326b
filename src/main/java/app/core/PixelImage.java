package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;

/**
 * A bitmap image.
 */
public class PixelImage extends ImageBase {
    /** The format code of the data the image was decoded from (5 JPEG, 6 PNG, ...); 0 if new. */
    public int format;
    /** Whether the pixels differ from the data the image was decoded from. */
    public boolean modified;
    private final float resolutionX;
    private final float resolutionY;

    public PixelImage(int width, int height, float dpiX, float dpiY) {
        super(width, height, dpiX, dpiY);
        resolutionX = dpiX;
        resolutionY = dpiY;
    }

    /** A new image; its pixel format is 32-bit ARGB (2498570), the only one made. */
    public PixelImage(int width, int height, float dpiX, float dpiY, int pixelFormat) {
        this(width, height, dpiX, dpiY);
    }

    /** Decodes the data; the resolution is the one the data give, 0 where they give none. */
    public PixelImage(byte[] data) {
        super(BitmapFactory.decodeByteArray(data, 0, data.length));
        if (bitmap == null) {
            throw new BitmapException();
        }
        format = ImageSizeReader.detectFormatOf(data);
        ImageInfo info = ImageSizeReader.readInfo(data);
        resolutionX = (float) info.dpiX;
        resolutionY = (float) info.dpiY;
    }

    /** @return the GDI+ pixel format code of a bitmap configuration, 0 for one it lacks */
    public static int formatOf(Bitmap.Config config) {
        return config == Bitmap.Config.ARGB_8888 ? 2498570 : config == Bitmap.Config.RGB_565 ? 135173 : 0;
    }

    /** The data are decoded when the image is made: nothing is left to decode. */
    public void ensureDecoded() {
    }

    public float getResolutionX() {
        return resolutionX;
    }

    public float getResolutionY() {
        return resolutionY;
    }

    /** @return the crop of this image drawn at targetSize (width low, height high) */
    public PixelImage resize(MetafileHeader crop, long targetSize, float dpiX, float dpiY) {
        PixelImage result = new PixelImage((int) targetSize, (int) (targetSize >>> 32), dpiX, dpiY);
        Rect source = new Rect(crop.left, crop.top, crop.getRight(), crop.getBottom());
        new Canvas(result.bitmap).drawBitmap(bitmap, source, new Rect(0, 0, result.getWidth(), result.getHeight()), DrawingDefaults.PAINT);
        result.format = format;
        result.modified = true;
        return result;
    }

    /** Draws the src part of this image stretched over dst of target, mirrored as asked. */
    public void drawTo(FloatRect src, PixelImage target, FloatRect dst, boolean hFlip, boolean vFlip) {
        Canvas canvas = new Canvas(target.bitmap);
        canvas.scale(hFlip ? -1 : 1, vFlip ? -1 : 1, dst.x + dst.width / 2, dst.y + dst.height / 2);
        canvas.drawBitmap(bitmap, new Rect(Math.round(src.x), Math.round(src.y), Math.round(src.getRight()), Math.round(src.getBottom())),
                new RectF(dst.x, dst.y, dst.getRight(), dst.getBottom()), DrawingDefaults.PAINT);
    }

    public void writeJpeg(SeekableInput output, int quality) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
        output.write(jpeg.toByteArray(), 0, jpeg.size());
    }

    /** @return the pixels as 8-bit RGB with alpha; they are read without loss either way */
    public PixelData readPixels(boolean lossless) {
        return BitmapPixelReader.read(bitmap, false);
    }

    /** @return the pixels as {@link #readPixels} does, for blending onto a background */
    public PixelData readPixelsForFlattening() {
        return BitmapPixelReader.read(bitmap, false);
    }

    /** The same as {@link #dispose()}. */
    public void release() {
        dispose();
    }
}
