package app.render;

import app.core.PixelImage;
import app.core.FloatRect;
import app.core.Path;
import app.core.PathOps;
import app.core.PointList;
import app.geom.ArcMath;
import util.security.PointPacking;

/**
 * Shapes of metafile drawing records as paths, and raster operations on bitmaps.
 */
public final class RenderUtils {

    /** @return the ellipse inside rect, as four Beziers: the chord of the whole turn from its right */
    public static PathOps ellipse(FloatRect rect) {
        long right = PointPacking.pack(rect.getRight(), rect.y + rect.height / 2);
        return chord(rect, right, right);
    }

    public static PathOps polygon(long[] points, boolean closed) {
        return PathOps.of(figure(points, closed));
    }

    private static Path figure(long[] points, boolean closed) {
        byte[] types = new byte[points.length];
        for (int i = 1; i < types.length; i++) {
            types[i] = 1;
        }
        if (closed && types.length > 0) {
            types[types.length - 1] |= Path.CLOSE;
        }
        return new Path(points, types);
    }

    /** @return connected Beziers: the first point, then three points a curve */
    public static PathOps bezier(long[] points) {
        Path figure = new Path();
        figure.addBeziers(new PointList(points, false));
        return PathOps.of(figure);
    }

    /** @return the arc from start to end (as for an arc record) closed through the centre */
    public static PathOps pie(FloatRect rect, long start, long end) {
        Path figure = new Path();
        figure.add(PointPacking.pack(rect.x + rect.width / 2, rect.y + rect.height / 2), 0);
        figure.addArc(ArcMath.arcToBezier(rect, start, end, 1));
        figure.closeFigure();
        return PathOps.of(figure);
    }

    /** @return the arc from start to end closed by a straight line */
    public static PathOps chord(FloatRect rect, long start, long end) {
        Path figure = new Path();
        figure.addArc(ArcMath.arcToBezier(rect, start, end, 1));
        figure.closeFigure();
        return PathOps.of(figure);
    }

    /** @return the rectangle with corners rounded by ellipses of the packed size corner */
    public static PathOps roundRect(FloatRect rect, long corner) {
        float w = Math.min(Math.abs(Float.intBitsToFloat((int) corner)), rect.width);
        float h = Math.min(Math.abs(PointPacking.unpackY(corner)), rect.height);
        if (w == 0 || h == 0) {
            return PathOps.fromRect(rect);
        }
        float l = rect.x, t = rect.y, r = rect.getRight(), b = rect.getBottom(), rx = w / 2, ry = h / 2;
        Path figure = new Path();
        corner(figure, r - w, t, w, h, PointPacking.pack(r - rx, t), PointPacking.pack(r, t + ry));
        corner(figure, r - w, b - h, w, h, PointPacking.pack(r, b - ry), PointPacking.pack(r - rx, b));
        corner(figure, l, b - h, w, h, PointPacking.pack(l + rx, b), PointPacking.pack(l, b - ry));
        corner(figure, l, t, w, h, PointPacking.pack(l, t + ry), PointPacking.pack(l + rx, t));
        figure.closeFigure();
        return PathOps.of(figure);
    }

    private static void corner(Path figure, float x, float y, float w, float h, long start, long end) {
        figure.addArc(ArcMath.arcToBezier(new FloatRect(x, y, w, h), start, end, 2));
    }

    /** @return a figure for each point list */
    public static PathOps polyPolygon(long[][] polygons, boolean closed) {
        PathOps path = new PathOps();
        for (long[] points : polygons) {
            path.figures.add(figure(points, closed));
        }
        return path;
    }

    /**
     * Combines source into target pixel by pixel with the ternary raster operation (pattern
     * left out: the operations that reach here do not use it). Transparent pixels count as
     * white paper; the result is opaque.
     */
    public static void applyRop(PixelImage source, PixelImage target, int rop) {
        int w = target.getWidth(), h = target.getHeight(), code = rop >>> 16 & 0xFF;
        int[] src = new int[w * h], dst = new int[w * h];
        source.bitmap.getPixels(src, 0, w, 0, 0, w, h);
        target.bitmap.getPixels(dst, 0, w, 0, 0, w, h);
        for (int i = 0; i < dst.length; i++) {
            int s = onPaper(src[i]), d = onPaper(dst[i]), out = 0;
            for (int bit = 0; bit < 4; bit++) {
                if ((code >> bit & 1) != 0) {
                    out |= ((bit & 2) != 0 ? s : ~s) & ((bit & 1) != 0 ? d : ~d);
                }
            }
            dst[i] = 0xFF000000 | out;
        }
        target.bitmap.setPixels(dst, 0, w, 0, 0, w, h);
    }

    private static int onPaper(int argb) {
        int a = argb >>> 24, rgb = 0;
        for (int shift = 0; shift < 24; shift += 8) {
            rgb |= ((argb >> shift & 0xFF) * a / 255 + 255 - a) << shift;
        }
        return rgb;
    }

    /** @return the point moved by the packed advance */
    public static long advance(long point, long by) {
        return PointPacking.pack(Float.intBitsToFloat((int) point) + Float.intBitsToFloat((int) by),
                PointPacking.unpackY(point) + PointPacking.unpackY(by));
    }
}
