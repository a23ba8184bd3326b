package app.chart;

import android.graphics.Bitmap;
import android.graphics.Paint;

import app.core.BoundsCalculator;
import app.core.ImageBase;
import app.core.ImageNode;
import app.core.ScenePen;
import app.core.Placement;
import app.core.RgbColor;
import app.core.ShapeGroup;
import app.core.ShapeWrapper;
import app.core.SolidFill;
import app.geometry.PointDistance;
import drawing.RenderOptions;
import rendering.ShapeRasterizer;
import util.security.PointPacking;

/**
 * Helpers of the effects. Scales are units a pixel.
 */
public final class EffectUtils {

    /**
     * @return a group with the shape outlined in the colour by a pen twice the width wide (at least a
     * pixel), and filled in it with fill; the options are not read
     */
    public static ShapeGroup renderShape(ShapeWrapper shape, double width, RgbColor color, int scale, boolean fill, RenderOptions options) {
        shape.pen = new ScenePen(color, (float) Math.max(2 * width, scale));
        shape.fill = fill ? new SolidFill(color) : null;
        ShapeGroup group = new ShapeGroup();
        group.add(shape);
        return group;
    }

    /** @return a group drawing the given one at the opacity (0 to 255); scale and options are not read */
    public static ShapeGroup applyOpacity(ShapeGroup group, int alpha, int scale, RenderOptions options) {
        ShapeGroup result = new ShapeGroup();
        result.alpha = alpha;
        result.add(group);
        return result;
    }

    /** The same as {@link #applyOpacity}. */
    public static ShapeGroup applyTransparency(ShapeGroup group, int alpha, int scale, RenderTarget target) {
        return applyOpacity(group, alpha, scale, null);
    }

    /** @return the blur as a raster transform; the document is not read, the blur's colour being resolved */
    public static BitmapTransform createEffect(BlurParams blur, ColorScheme document) {
        return new BitmapTransform(blur);
    }

    /**
     * @return a group with an image of the shape in the colour, blurred by blur units and so larger
     * than the shape; gaussian blurs in three passes, else one
     */
    public static ShapeGroup createShadowShape(ShapeWrapper shape, double blur, RgbColor color, int scale, boolean gaussian, RenderTarget target) {
        ShapeGroup tile = new ShapeGroup();
        tile.add(shape.copyIn(color));
        Placement bounds = new BoundsCalculator(true, true).computeBounds(tile);
        int radius = (int) Math.round(blur / scale);
        Bitmap bitmap = ImageUtils.blur(ImageBase.decode(ShapeRasterizer.render(tile, 96, RgbColor.TRANSPARENT,
                Paint.ANTI_ALIAS_FLAG, new RenderOptions(), 1f / scale)), radius, gaussian ? 3 : 1, true);
        ShapeGroup result = new ShapeGroup();
        result.add(new ImageNode(PointPacking.pack(bounds.x - radius * scale, bounds.y - radius * scale),
                PointPacking.pack(bitmap.getWidth() * scale, bitmap.getHeight() * scale), ImageUtils.encode(bitmap)));
        return result;
    }

    // Connector routes. Sites are LayoutEnums.CONNECTOR_POINT numbers; a box is a Placement in EMU.

    private static final float[] SITE_X = {.5f, .5f, 0, 1, .5f, 0, 1, .5f, .5f, 0, 1};
    private static final float[] SITE_Y = {.5f, 1, 1, 1, .5f, .5f, .5f, .5f, 0, 0, 0};

    /** @return the route straight from the centre of one box to the centre of the other */
    public static RouteCandidate directRoute(Placement start, Placement end) {
        return new RouteCandidate(sitePoint(4, start), sitePoint(4, end), start, end);
    }

    /** @return the packed point of the site on the box (auto and radial give its centre) */
    public static long sitePoint(int site, Placement box) {
        return PointPacking.pack(box.x + box.width * SITE_X[site], box.y + box.height * SITE_Y[site]);
    }

    /** @return the middle of the box's side that is nearest to the point */
    public static long nearestPoint(Placement box, long point) {
        long nearest = 0;
        double best = Double.MAX_VALUE;
        for (int site : new int[]{5, 6, 8, 1}) {
            long candidate = sitePoint(site, box);
            double distance = PointDistance.distance(point, candidate);
            if (distance < best) {
                best = distance;
                nearest = candidate;
            }
        }
        return nearest;
    }
}
