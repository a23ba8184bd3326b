package util.security;

import android.graphics.Bitmap;

import java.util.function.Consumer;

import app.chart.ImageUtils;
import app.core.RgbColor;

/**
 * The filters bitmap encoders start from.
 */
public final class FilterDefaults {

    /** @return a filter that keeps an image's alpha only: its pixels turn black */
    public static Consumer<Bitmap> defaultFilter() {
        return bitmap -> ImageUtils.tint(bitmap, RgbColor.BLACK);
    }
}
