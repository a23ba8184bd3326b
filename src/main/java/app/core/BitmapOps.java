package app.core;

import android.graphics.Bitmap;

import app.imaging.ImageFilter;

/**
 * Colour operations on bitmaps; each returns a new mutable ARGB bitmap.
 */
public final class BitmapOps {

    /** @return a copy in which the pixels whose colour lies in the key's range are transparent */
    public static Bitmap convert(ConvertSpec spec, Bitmap source) {
        int[] pixels = pixels(source);
        int low = ColorConverter.toArgb(spec.low), high = ColorConverter.toArgb(spec.high);
        for (int i = 0; i < pixels.length; i++) {
            boolean inRange = true;
            for (int shift = 0; shift < 24; shift += 8) {
                int c = pixels[i] >> shift & 255;
                inRange &= c >= (low >> shift & 255) && c <= (high >> shift & 255);
            }
            if (inRange) {
                pixels[i] = 0;
            }
        }
        return create(pixels, source);
    }

    /** @return a copy blurred by the filter, with colours weighted by their alpha */
    public static Bitmap filter(ImageFilter filter, Bitmap source) {
        int width = source.getWidth(), height = source.getHeight();
        int[] pixels = pixels(source);
        float[][] channels = new float[4][pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            float alpha = (pixels[i] >>> 24) / 255f;
            channels[0][i] = pixels[i] >>> 24;
            for (int c = 1; c < 4; c++) {
                channels[c][i] = (pixels[i] >> (24 - 8 * c) & 255) * alpha;
            }
        }
        for (float[] channel : channels) {
            blurLines(channel, height, width, 1, width, filter.radius);
            blurLines(channel, width, height, width, 1, filter.radius);
        }
        for (int i = 0; i < pixels.length; i++) {
            float alpha = channels[0][i];
            int argb = Math.round(alpha) << 24;
            for (int c = 1; c < 4 && alpha > 0; c++) {
                argb |= Math.min(255, Math.round(channels[c][i] * 255 / alpha)) << (24 - 8 * c);
            }
            pixels[i] = argb;
        }
        return create(pixels, source);
    }

    /** @return a copy with amount (on the 0 to 255 scale) added to each colour component */
    public static Bitmap adjust(float amount, Bitmap source) {
        int[] pixels = pixels(source);
        for (int i = 0; i < pixels.length; i++) {
            int argb = pixels[i] & 0xFF000000;
            for (int shift = 0; shift < 24; shift += 8) {
                argb |= Math.max(0, Math.min(255, Math.round((pixels[i] >> shift & 255) + amount))) << shift;
            }
            pixels[i] = argb;
        }
        return create(pixels, source);
    }

    /** Replaces each value of the lines by the mean of the values within radius along its line. */
    private static void blurLines(float[] values, int lines, int length, int step, int lineStep, int radius) {
        float[] sums = new float[length + 1];
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                sums[i + 1] = sums[i] + values[base + i * step];
            }
            for (int i = 0; i < length; i++) {
                int from = Math.max(0, i - radius), to = Math.min(length, i + radius + 1);
                values[base + i * step] = (sums[to] - sums[from]) / (to - from);
            }
        }
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /** @return a new mutable bitmap of the pixels */
    private static Bitmap create(int[] pixels, Bitmap like) {
        Bitmap bitmap = Bitmap.createBitmap(like.getWidth(), like.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, like.getWidth(), 0, 0, like.getWidth(), like.getHeight());
        return bitmap;
    }
}
