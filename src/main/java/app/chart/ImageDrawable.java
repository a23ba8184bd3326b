package app.chart;

import app.core.ImageSource;

/**
 * The place of an inner shadow's image: its offset, as width and height, distance units towards the
 * direction. The document is not read.
 */
public class ImageDrawable implements ImageSource {
    private final ImageParams params;

    public ImageDrawable(ImageParams params, ColorScheme document) {
        this.params = params;
    }

    @Override
    public double getWidth(int frame) {
        return params.distance * Math.cos(Math.toRadians(params.direction.getDegrees()));
    }

    @Override
    public double getHeight(int frame) {
        return params.distance * Math.sin(Math.toRadians(params.direction.getDegrees()));
    }
}
