package app.chart;

import app.core.BitmapEncoder;
import app.core.ColorConverter;
import drawing.PixelBuffer;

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
            PixelBuffer pixels = new PixelBuffer(encoder.bitmap);
            int color = ColorConverter.toArgb(blur.color);
            for (int i = 0; i < pixels.data.length; i++) {
                if (pixels.data[i] >>> 24 == 0) {
                    pixels.data[i] = color;
                }
            }
            pixels.release();
        }
        encoder.bitmap = ImageUtils.blur(encoder.bitmap, blur.radius, 3, true);
        encoder.format = format;
    }
}
