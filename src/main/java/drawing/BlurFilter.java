package drawing;

import android.graphics.Bitmap;

import app.chart.ImageUtils;

/**
 * Blurs an image, keeping its size.
 */
public class BlurFilter {
    private Bitmap result;

    public BlurFilter(BitmapImage image) {
        result = image.bitmap;
    }

    /** Blurs with a near-Gaussian of the radius in pixels. */
    public void apply(int radius) {
        result = ImageUtils.blur(result, radius, 3, false);
    }

    public byte[] toBytes() {
        return ImageUtils.encode(result);
    }
}
