/*
 * Builds an Android gradient brush from a path-gradient shape. The shape's path becomes a
 * VectorPath that feeds a GradientPaint, which then takes the centre point, centre colour,
 * transform, wrap mode, surround colours and colour stops. Any exception during setup drops the
 * paint, and the brush falls back to Brush.FALLBACK with an empty bitmap. The temporary path is
 * closed on both outcomes. On success, the paint's shader is set on this brush's paint and the
 * paint's bitmap is kept.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.PointF;

import util.security.PointPacking;

/** 表示使用路径渐变填充形状内部的笔刷。 */
public final class GradientBrush extends Brush {
    public GradientBrush(PathShader shape) {
        VectorPath path = null;
        GradientPaint paint = null;
        try {
            path = PathConverter.toPath(shape.path);
            paint = new GradientPaint(path);
            // 渐变中心点由打包在 long 中的两个坐标给出。
            paint.setCenter(new PointF(Float.intBitsToFloat((int) shape.center), PointPacking.unpackY(shape.center)));
            if (shape.centerColor != null) {
                paint.centerColor = ColorConverter.toArgb(shape.centerColor);
            }
            Matrix mat = GradientStops.toMatrix(shape.getTransform());
            // preConcat places the shape transform before the paint's existing matrix, so points
            // pass through it first.
            paint.matrix.preConcat(mat);

            paint.wrapMode = shape.wrapMode;
            if (shape.surroundColors != null) {
                applySurroundColors(shape, paint);
            }
            if (shape.stops != null) {
                paint.setStops(buildStops(shape));
            }
        } catch (Exception ex) {// 创建失败时改用默认笔刷。
            paint = null;
        } finally {
            if (path != null) {
                path.close();
            }
        }
        if (paint == null) {
            init(Brush.FALLBACK);
            this.bitmap = Images.empty;
            return;
        }
        this.shader = paint.createShader();
        this.paint.setShader(shader);
        // If the paint has no usable bitmap, createShader runs again, with its return value
        // unused, before the bitmap is read.
        if (paint.bitmap == null || paint.bitmap.isRecycled()) {
            paint.createShader();
        }
        this.bitmap = paint.bitmap;
    }

    public static void applySurroundColors(PathShader shape, GradientPaint paint) {
        int length = shape.surroundColors.length;
        int[] colors = new int[length];
        for (int i = 0; i < shape.surroundColors.length; ++i) {
            colors[i] = ColorConverter.toArgb(shape.surroundColors[i]);
        }
        // The colours are stored before the empty check, so an empty array still reaches the
        // paint. The exception that follows sends the constructor to its fallback.
        paint.surroundColors = colors;
        if (length == 0) {
            throw new IllegalArgumentException("mSurroundColors cannot be empty.");
        }
        // Blend positions are cleared before defaultBlend is computed, so that test sees null
        // positions.
        paint.blendPositions = null;
        paint.defaultBlend = GradientPaint.isDefaultBlend(paint.blendFactors) && GradientPaint.isDefaultBlend(paint.blendPositions);
        paint.uniformColors = GradientPaint.sameColors(paint.centerColors, paint.surroundColors);
    }

    /** 由形状的色标创建渐变色标。 */
    public static GradientStops buildStops(GradientDef shape) {
        int[] colors = new int[shape.stops.length];
        float[] positions = new float[shape.stops.length];
        for (int i = 0; i < shape.stops.length; ++i) {
            colors[i] = ColorConverter.toArgb(shape.stops[i].color);
            positions[i] = shape.stops[i].position;
        }
        return new GradientStops(positions, colors);
    }
}
