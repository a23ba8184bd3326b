package app.chart;

import app.core.BitmapEncoder;
import app.core.ColorConverter;

/**
 * A blur worked on an encoder's bitmap.
 */
public class BitmapTransform {
    public final BlurParams blur;

    public BitmapTransform(BlurParams blur) {
        this.blur = blur;
    }

    /**
     * Gives fully transparent pixels the blur's colour, where it has one, then blurs near-Gaussian by
     * its radius, growing the bitmap by the radius on every side; the encoder then writes the format
     * given. The options are not read.
     */
    public void apply(BitmapEncoder encoder, int format, Object options) {
        if (blur.color != null) {
            int width = encoder.getWidth(), height = encoder.getHeight();
            int[] pixels = new int[width * height];
            encoder.bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int i = 0; i < pixels.length; i++) {
                if (pixels[i] >>> 24 == 0) {
                    pixels[i] = ColorConverter.toArgb(blur.color);
                }
            }
            encoder.bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        encoder.bitmap = ImageUtils.blur(encoder.bitmap, blur.radius, 3, true);
        encoder.format = format;
    }
}
