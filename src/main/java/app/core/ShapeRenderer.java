/*
 * Turns shape fills into brushes and rasterizes path gradients into PNG-backed raster shapes.
 * createBrush picks a concrete brush from the shape's type code. rasterizeShape bakes the
 * transform into a copy of the path and builds a gradient brush from that copy. It draws a
 * contrasting outline bitmap through rasterizeOutline, then drawRectToImage paints the gradient
 * onto that bitmap and encodes it as PNG. Each temporary brush and render target is released in a
 * finally block.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;

import app.imaging.ImageFilter;

/** 将形状定义转换为笔刷，并将路径渐变栅格化为位图。 */
public final class ShapeRenderer {
    /**
     * Default 100 by 100 image size, used when drawRectToImage receives no bitmap.
     */
    public static final RectF BOUNDS = new RectF(0, 0, 100, 100);
    public ShapeFill shape;
    public Brush brush;
    /**
     * Returns null for a null shape. Otherwise it maps type 0 to a solid brush, 1 to an image
     * brush, 2 to a raster brush, 3 to a pattern brush and 4 to a path gradient, and throws
     * IllegalArgumentException for any other code. Each cast must match the type code, or a
     * ClassCastException follows.
     */
    public static Brush createBrush(ShapeFill shape) {
        if (shape == null) {
            return null;
        }
        ShapeRenderer converter = new ShapeRenderer(shape);
        if (converter.brush == null) {
            Brush ret = null;
            switch (shape.type) {
                case 0:
                    ret = new SolidBrush(ColorConverter.toArgb(((SolidShader) shape).color));
                    break;
                case 1: {
                    ImageShader imageShader = (ImageShader) shape;
                    byte[] data = null;
                    try {
                        // If serialization fails, placeholder image bytes are loaded instead. If
                        // that also fails, data stays null and is passed to ImageBrush as null.
                        data = ImageSerializer.serialize(imageShader);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        try {
                            data = ImageSizeReader.loadNoImage();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    ret = new ImageBrush(data);
                    break;
                }
                case 2:
                    ret = new RasterBrush((RasterShader) shape);
                    break;
                case 3:
                    ret = new PatternBrush((PatternShader) shape);
                    break;
                case 4:
                    ret = new GradientBrush((PathShader) shape);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown brush type.");
            }
            converter.brush = ret;
        }
        return converter.brush;
    }
    public ShapeRenderer(ShapeFill shape) {
        this.shape = shape;
    }
    public static RasterShader rasterizeShapeDefault(PathShader a) {
        return rasterizeShape(a, null);
    }
    /** 栅格化 PathShader。*/
    public static RasterShader rasterizeShape(PathShader shape, FloatRect imageBounds) {
        if (shape == null) return null;
// 将变换应用到路径的副本上。
        PathData geom = (shape.path.copy());
        Transform matrix = shape.getTransform();
        // The packed long centre goes through the same matrix as the path copy, so both share one
        // coordinate space; the caller's own path is left untransformed.
        long initialOffset = matrix.transformPoint(shape.center);
        geom.transform(matrix);
        PathShader shallowShape = new PathShader(geom, initialOffset);
        // These arrays and colours are shared by reference with the source shape, not copied.
        shallowShape.surroundColors = shape.surroundColors;
        shallowShape.stops = shape.stops;
        shallowShape.centerColor = shape.centerColor;
        shallowShape.blend = shape.blend;
        shallowShape.options = shape.options;
        shallowShape.wrapMode = shape.wrapMode;
// 获取渐变画笔。
        Brush rawBrush = createBrush(shallowShape);
        try {
            // Bounds of the transformed path, used both to size the outline bitmap and to map path
            // coordinates onto it.
            FloatRect targetBounds = PathMath.getBounds(shallowShape.path, 0.0F);

            /* 栅格化形状；给定 imageBounds 时，图像尺寸由两个边界共同决定。*/
            Bitmap img = rasterizeOutline(shallowShape, targetBounds, imageBounds);
            // The gradient brush's paint fills the outline bitmap, so rawBrush must stay alive
            // until this returns.
            RasterShader ret = drawRectToImage(targetBounds, rawBrush.paint, img);
            // The wrap mode is carried from the original shape onto the raster.
            ret.wrapMode = shape.wrapMode;
            return ret;
        } finally {
            if (rawBrush != null) {
                // Disposed only after drawRectToImage has used its paint.
                rawBrush.dispose();
            }
        }
    }
    /** 用给定画笔填充边界矩形，并将结果编码为 PNG 栅格形状。*/
    public static RasterShader drawRectToImage(FloatRect outlineBounds, Paint paint, Bitmap pre) {
        // Without a given bitmap, a new 100 by 100 ARGB bitmap is created; otherwise drawing goes
        // straight onto pre.
        int imgWidth = (pre != null) ? pre.getWidth() : (int) BOUNDS.width();
        int imgHeight = (pre != null) ? pre.getHeight() : (int) BOUNDS.height();

        Bitmap img = pre != null ? pre : Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);

        float scaleW = img.getWidth(), scaleH = img.getHeight();
        Transform matrix = new Transform();
        // These steps move the centre of the bounds to the origin, scale each axis to the image
        // size, then shift to the image centre. Example: bounds at (10, 20) sized 50 by 25 on a
        // 100 by 100 image turn the corner (10, 20) into (-25, -12.5), then (-50, -50), then (0,
        // 0). Bounds of zero width or height give an infinite float scale.
        matrix.translate(-(outlineBounds.x + outlineBounds.width / 2), -(outlineBounds.y + outlineBounds.height / 2));
        matrix.scale(scaleW / outlineBounds.width, scaleH / outlineBounds.height, 1);
        matrix.translateWithOrder(0 + scaleW / 2, 0 + scaleH / 2, 1);

        // The rectangle stays in path coordinates, and the canvas matrix maps it over the whole
        // image.
        RectF rect = new RectF(outlineBounds.x, outlineBounds.y, outlineBounds.getRight(), outlineBounds.getBottom());

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        /*画布*/Canvas cvs = new Canvas(img);
        cvs.setMatrix(GradientStops.toMatrix(matrix));
        cvs.drawRect(rect, paint);

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument does not change the bytes.
        img.compress(Bitmap.CompressFormat.PNG, 100, output);
        byte[] b = output.toByteArray();

        RasterShader ret = new RasterShader(b, 0);
        // The raster keeps the same matrix that placed the path bounds onto its pixels.
        ret.matrixValues = matrix.getElements();
        return ret;
    }
    /** 将路径形状绘制为位图，尺寸限制在 10 到 100 像素之间，然后对其做颜色转换和滤镜处理。*/
    public static Bitmap rasterizeOutline(PathShader shape, FloatRect bounds, FloatRect imageBounds) {
        final int MIN_WIDTH = 10;
        final int MIN_HEIGHT = 10;
        final int MAX_WIDTH = 100;
        final int MAX_HEIGHT = 100;

        float horzRes = 96.0F, vertRes = 96.0F;/* 分辨率 (DPI)。*/
        int width = MAX_WIDTH;
        int height = MAX_HEIGHT;

        if (imageBounds != null) {
            // Each side is the larger of the two bounds, rounded up and clamped to 10 to 100. For
            // example, widths 40.2 and 30 give 41.
            width = Math.max(Math.min(MAX_WIDTH, (int) Math.ceil(Math.max(imageBounds.width, bounds.width))), MIN_WIDTH);
            height = Math.max(Math.min(MAX_HEIGHT, (int) Math.ceil(Math.max(imageBounds.height, bounds.height))), MIN_HEIGHT);
        }
        // Together these two lines set both sides to the larger one, which makes the image square,
        // so 41 by 20 becomes 41 by 41.
        width = Math.max(Math.max(width, width), height);
        height = Math.max(Math.max(height, width), height);
        ImageBase buffer = new PixelImage(width, height, horzRes, vertRes);
        /*颜色*/RgbColor rgbColor;
        // The background colour is the first stop, else the first surround colour, else the centre
        // colour.
        if (shape.stops != null && shape.stops.length > 0) {
            rgbColor = shape.stops[0].color;
        }
        else {
            if (shape.surroundColors != null && shape.surroundColors.length > 0) {
                rgbColor = shape.surroundColors[0];
            } else {
                rgbColor = shape.centerColor;
            }
        }

        float scaleW = buffer.getWidth(), scaleH = buffer.getHeight();
        Transform scalematrix = new Transform();
        // The same centre-and-scale mapping as in drawRectToImage, followed by the shape's own
        // transform when it has one.
        scalematrix.translate(-(bounds.x + bounds.width / 2), -(bounds.y + bounds.height / 2));
        scalematrix.scale(scaleW / bounds.width, scaleH / bounds.height, 1);
        scalematrix.translateWithOrder(0 + scaleW / 2, 0 + scaleH / 2, 1); // 将原点移到目标图像的中心。
        if (shape.getTransform() != null) {
            scalematrix.multiply(shape.getTransform(), 0);
        }

        // 先用背景色填充，再用另一种颜色绘制路径，最后处理生成的位图。
        RenderTarget target = new RenderTarget(buffer);
        try {
            try {
                target.fill(rgbColor, buffer.getWidth(), buffer.getHeight());

                // This is a reference comparison. Only the PRIMARY instance leads to a SECONDARY
                // path, and every other background, whatever its colour, leads to a PRIMARY path.
                rgbColor = (rgbColor == RgbColor.PRIMARY) ? RgbColor.SECONDARY : RgbColor.PRIMARY;

                VectorPath path = PathConverter.toPath(shape.path);
                /*画布*/Canvas cvs = target.getCanvas();
                cvs.setMatrix(GradientStops.toMatrix(scalematrix));
                Brush brush = new SolidBrush(ColorConverter.toArgb(rgbColor));
                try {
                    cvs.drawPath(path, brush.paint);
                } finally {
                    brush.dispose();
                }

                // The conversion takes the path colour for both arguments. The filter and adjust
                // steps then work on the converted bitmap, and any failure keeps the unprocessed
                // drawing.
                ConvertSpec spec = new ConvertSpec(rgbColor, rgbColor);
                Bitmap result = buffer.bitmap;
                try {
                    Bitmap converted = BitmapOps.convert(spec, result);
                    result = BitmapOps.adjust(-1.0f, BitmapOps.filter(new ImageFilter(8), converted));
                } catch (Exception ex) {
                    // 处理失败时保留原位图。
                }
                buffer.bitmap = result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // The render target is released even when drawing throws.
            target.release();
        }

        return buffer.bitmap;
    }
}
