package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Paints a path gradient. A point inside the path takes its colour from where the ray from the
 * centre through it leaves the outline: position 0 there, 1 at the centre. Without stops the
 * surround colour at the outline blends into the centre colour (linearly, or by the blend
 * factors); with stops the stop colours are spread over the positions. Points beyond the outline
 * stay transparent. The gradient is drawn into {@link #bitmap} over the path's bounds and shaded
 * from there.
 */
public class GradientPaint {
    /** The longer side of the gradient bitmap in pixels. */
    private static final int SIZE = 256;
    private final VectorPath path;
    private float centerX;
    private float centerY;
    public int centerColor = 0xFFFFFFFF;
    /** The stop colours, from the outline to the centre; null without stops. */
    public int[] centerColors;
    private float[] stopPositions;
    /** One colour for the outline, or one per outline point. */
    public int[] surroundColors = {0xFFFFFFFF};
    public float[] blendFactors;
    public float[] blendPositions;
    public boolean defaultBlend = true;
    /** Whether the stops and the outline are all one colour. */
    public boolean uniformColors;
    /** As {@link RasterShader#wrapMode}. */
    public int wrapMode;
    /** Applied after the path space. */
    public final Matrix matrix = new Matrix();
    public Bitmap bitmap;

    public GradientPaint(VectorPath path) {
        this.path = path;
    }

    public void setCenter(PointF center) {
        centerX = center.x;
        centerY = center.y;
    }

    public void setStops(GradientStops stops) {
        stopPositions = stops.positions;
        centerColors = stops.colors;
    }

    /** @return whether the blend values leave the blend linear (none, or a single value) */
    public static boolean isDefaultBlend(float[] values) {
        return values == null || values.length < 2;
    }

    /** @return whether both arrays hold colours and all of them are one colour */
    public static boolean sameColors(int[] a, int[] b) {
        if (a == null || b == null || a.length == 0) {
            return false;
        }
        for (int color : a) {
            if (color != a[0]) {
                return false;
            }
        }
        for (int color : b) {
            if (color != a[0]) {
                return false;
            }
        }
        return true;
    }

    /** Draws the gradient into {@link #bitmap}. @return a shader of that bitmap in path space */
    public Shader createShader() {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        float scale = SIZE / Math.max(Math.max(bounds.width(), bounds.height()), 1e-3f);
        int width = Math.max(1, (int) Math.ceil(bounds.width() * scale));
        int height = Math.max(1, (int) Math.ceil(bounds.height() * scale));
        float[] outline = path.approximate(0.5f / scale);
        int[] pixels = new int[width * height];
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                pixels[j * width + i] = colorAt(outline, bounds.left + (i + 0.5f) / scale, bounds.top + (j + 0.5f) / scale);
            }
        }
        bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(bitmap, tileMode(wrapMode, 1), tileMode(wrapMode, 2));
        Matrix local = new Matrix();
        local.setScale(1 / scale, 1 / scale);
        local.postTranslate(bounds.left, bounds.top);
        local.postConcat(matrix);
        shader.setLocalMatrix(local);
        return shader;
    }

    /** @return the tile mode of a wrap mode (see {@link RasterShader#wrapMode}) along x (axis 1) or y (2) */
    static Shader.TileMode tileMode(int wrapMode, int axis) {
        return wrapMode == 4 ? Shader.TileMode.DECAL : (wrapMode & axis) != 0 ? Shader.TileMode.MIRROR : Shader.TileMode.REPEAT;
    }

    /** @param outline fraction, x, y of each outline point, as Path.approximate gives them */
    private int colorAt(float[] outline, float x, float y) {
        float vx = x - centerX, vy = y - centerY;
        float nearest = Float.MAX_VALUE, along = 0;
        int edge = -1;
        for (int k = 0; k + 5 < outline.length; k += 3) {
            if (outline[k] == outline[k + 3]) {
                continue; // a move to the next figure
            }
            float ax = outline[k + 1] - centerX, ay = outline[k + 2] - centerY;
            float ex = outline[k + 4] - outline[k + 1], ey = outline[k + 5] - outline[k + 2];
            float denom = vx * ey - vy * ex;
            if (denom == 0) {
                continue;
            }
            float s = (ax * ey - ay * ex) / denom, u = (ax * vy - ay * vx) / denom;
            if (s > 0 && s < nearest && u >= 0 && u <= 1) {
                nearest = s;
                edge = k / 3;
                along = u;
            }
        }
        boolean atCenter = vx == 0 && vy == 0;
        if (!atCenter && (edge < 0 || nearest < 1)) {
            return 0;
        }
        float position = atCenter ? 1 : 1 - 1 / nearest;
        if (centerColors != null) {
            return colorOf(centerColors, locate(stopPositions, centerColors.length, position));
        }
        int n = surroundColors.length, last = outline.length / 3 - 1;
        int second = edge + 1 == last ? 0 : edge + 1;
        int outer = atCenter ? surroundColors[0]
                : lerp(surroundColors[Math.min(Math.max(edge, 0), n - 1)], surroundColors[Math.min(second, n - 1)], along);
        if (uniformColors) {
            return outer;
        }
        if (!defaultBlend) {
            float at = locate(blendPositions, blendFactors.length, position);
            int i = (int) at;
            position = blendFactors[i] + (blendFactors[Math.min(i + 1, blendFactors.length - 1)] - blendFactors[i]) * (at - i);
        }
        return lerp(outer, centerColor, position);
    }

    /** @return i + f where position lies f of the way from positions[i] to positions[i + 1] */
    private static float locate(float[] positions, int count, float position) {
        for (int i = 0; i < count - 1; i++) {
            float a = positions != null ? positions[i] : i / (count - 1f);
            float b = positions != null ? positions[i + 1] : (i + 1) / (count - 1f);
            if (position <= b) {
                return position <= a ? i : i + (position - a) / (b - a);
            }
        }
        return count - 1;
    }

    private static int colorOf(int[] colors, float at) {
        int i = (int) at;
        return lerp(colors[i], colors[Math.min(i + 1, colors.length - 1)], at - i);
    }

    private static int lerp(int from, int to, float t) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = from >>> shift & 255, b = to >>> shift & 255;
            result |= graphics.ColorMath.interpolate(a, b, t) << shift;
        }
        return result;
    }
}
