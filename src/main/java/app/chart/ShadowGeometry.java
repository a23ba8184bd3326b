package app.chart;

import app.core.ArgbColor;
import app.core.Bounds;
import app.core.FloatRect;
import app.core.Matrix;
import util.security.PointPacking;

/**
 * Where an outer shadow falls and its colour.
 */
public class ShadowGeometry {
    public final ShadowLayer layer;
    public final ArgbColor color;

    public ShadowGeometry(ShadowLayer layer, ColorScheme theme) {
        this.layer = layer;
        this.color = layer.color.resolve(theme, null);
    }

    /**
     * @return the shadow's transform for shapes of the bounds: scaled and skewed about the layer's
     * anchor point on them, then moved by the distance towards the direction
     */
    public Matrix getTransform(FloatRect bounds) {
        float x = bounds.x + bounds.width * (layer.alignment % 3) / 2, y = bounds.y + bounds.height * (layer.alignment / 3) / 2;
        double direction = Math.toRadians(layer.direction.getDegrees());
        Matrix m = new Matrix();
        m.translate(-x, -y, 1);
        m.scale((float) layer.scaleX, (float) layer.scaleY, 1);
        m.shear((float) Math.tan(Math.toRadians(layer.skew.getDegrees())), 0, 1);
        m.translate(x + (float) (layer.distance * Math.cos(direction)), y + (float) (layer.distance * Math.sin(direction)), 1);
        return m;
    }

    /** @return how far the shadow moves the centre of the bounds, packed */
    public long getOffset(Bounds bounds) {
        float x = bounds.x + bounds.width / 2, y = bounds.y + bounds.height / 2;
        long moved = getTransform(bounds).transformPoint(PointPacking.pack(x, y));
        return PointPacking.pack(Float.intBitsToFloat((int) moved) - x, PointPacking.unpackY(moved) - y);
    }
}
