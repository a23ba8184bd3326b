package app.chart;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import app.core.ImageBase;
import app.core.ImageInfo;
import app.core.ImageNode;
import app.core.ImageSizeReader;
import app.core.RgbColor;
import app.core.ShapeGroup;
import drawing.PixelBuffer;
import util.security.PointPacking;

/**
 * Raster helpers of the effects. Images are PNG data.
 */
public final class ImageUtils {

    public static byte[] encode(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Gives every pixel the colour, its alpha scaled by the colour's. */
    public static void tint(Bitmap bitmap, RgbColor color) {
        PixelBuffer pixels = new PixelBuffer(bitmap);
        int rgb = color.red() << 16 | color.green() << 8 | color.blue();
        for (int i = 0; i < pixels.data.length; i++) {
            pixels.data[i] = (pixels.data[i] >>> 24) * color.alpha() / 255 << 24 | rgb;
        }
        pixels.release();
    }

    /**
     * @return the bitmap blurred passes times with a box whose spread adds up to the radius (three
     * passes come near a Gaussian); pixels past the edges count as transparent. With grow, the result
     * is radius pixels larger on every side, so what spreads out is kept.
     */
    public static Bitmap blur(Bitmap source, int radius, int passes, boolean grow) {
        int w = source.getWidth(), h = source.getHeight(), pad = grow ? radius : 0;
        int width = w + 2 * pad, height = h + 2 * pad;
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        // Alpha and the colour channels premultiplied by it, so transparent pixels add no colour.
        int[][] channels = new int[4][width * height];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = pixels[y * w + x], a = p >>> 24, i = (y + pad) * width + x + pad;
                channels[0][i] = a;
                for (int c = 1; c < 4; c++) {
                    channels[c][i] = (p >> 24 - 8 * c & 255) * a / 255;
                }
            }
        }
        int box = radius <= 0 ? 0 : Math.max(1, Math.round(radius / (float) passes));
        int[] line = new int[Math.max(width, height)];
        for (int pass = 0; box > 0 && pass < passes; pass++) {
            for (int[] channel : channels) {
                for (int y = 0; y < height; y++) {
                    boxLine(channel, y * width, 1, width, box, line);
                }
                for (int x = 0; x < width; x++) {
                    boxLine(channel, x, width, height, box, line);
                }
            }
        }
        int[] out = new int[width * height];
        for (int i = 0; i < out.length; i++) {
            int a = channels[0][i];
            out[i] = a << 24;
            for (int c = 1; a > 0 && c < 4; c++) {
                out[i] |= Math.min(255, channels[c][i] * 255 / a) << 24 - 8 * c;
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }

    /** Averages each value of a line with box values on either side; values past the ends count as 0. */
    private static void boxLine(int[] data, int start, int step, int count, int box, int[] line) {
        int sum = 0, size = 2 * box + 1;
        for (int i = 0; i < count; i++) {
            line[i] = data[start + i * step];
        }
        for (int i = 0; i < Math.min(box, count); i++) {
            sum += line[i];
        }
        for (int i = 0; i < count; i++) {
            if (i + box < count) {
                sum += line[i + box];
            }
            if (i - box > 0) {
                sum -= line[i - box - 1];
            }
            data[start + i * step] = (sum + size / 2) / size;
        }
    }

    /** @return the image in the colour (see {@link #tint}) */
    public static byte[] tintBytes(byte[] image, RgbColor color) {
        Bitmap bitmap = ImageBase.decode(image);
        tint(bitmap, color);
        return encode(bitmap);
    }

    /** The same as {@link #tintBytes}. */
    public static byte[] recolor(byte[] image, RgbColor color) {
        return tintBytes(image, color);
    }

    /** @return the image blurred and grown by the radius; gaussian takes three passes, else one */
    public static byte[] blur(byte[] image, int radius, boolean gaussian) {
        return encode(blur(ImageBase.decode(image), radius, gaussian ? 3 : 1, true));
    }

    /** @return a halo: the image blurred as {@link #blur(byte[], int, boolean)} does, its alpha doubled */
    public static byte[] glow(byte[] image, int radius, boolean soft) {
        Bitmap bitmap = blur(ImageBase.decode(image), radius, soft ? 3 : 1, true);
        PixelBuffer pixels = new PixelBuffer(bitmap);
        for (int i = 0; i < pixels.data.length; i++) {
            pixels.data[i] = Math.min(255, (pixels.data[i] >>> 24) * 2) << 24 | pixels.data[i] & 0xFFFFFF;
        }
        pixels.release();
        return encode(bitmap);
    }

    /** @return the image blurred by the radius, at its own size with trim, else grown by the radius */
    public static byte[] transformBytes(byte[] image, int radius, boolean trim) {
        return encode(blur(ImageBase.decode(image), radius, 3, !trim));
    }

    /** @return a group with the image at 96 DPI, centred on the context's bounds */
    public static ShapeGroup toShapes(EffectContext context, byte[] image) {
        ImageInfo info = ImageSizeReader.readInfo(image);
        float width = info.getWidth() * context.scale, height = info.getHeight() * context.scale;
        ShapeGroup group = new ShapeGroup();
        group.add(new ImageNode(PointPacking.pack(context.bounds.x + (context.bounds.width - width) / 2,
                context.bounds.y + (context.bounds.height - height) / 2), PointPacking.pack(width, height), image));
        return group;
    }

    /** The same as {@link #toShapes}. */
    public static ShapeGroup createShape(EffectContext context, byte[] image) {
        return toShapes(context, image);
    }

    /** @return 1 for an item a page's distribution passes over (a hidden one), else 0 */
    public static int getSkipFlag(LayoutItem item) {
        return item.hidden ? 1 : 0;
    }
}
