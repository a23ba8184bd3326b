/*
 * Shrinks or resizes Android bitmaps. downscaleAverage copies ARGB_8888 pixels into an int array
 * and sums each channel over every source pixel that a target pixel's footprint covers, weighted
 * by the covered area. It then builds a new bitmap and recycles the source. resizeBitmap instead
 * draws the source stretched onto a Canvas.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.nio.IntBuffer;

public final class BitmapScaler {
    /**
     * Rounds and caps at 255; weighted sums of channel values are never negative, so there is no
     * lower clamp.
     */
    public static int clampToByte(float a) {
        return Math.min(Math.round(a), 255);
    }

    // Area-averaging scale: every target pixel is the weighted mean of the source pixels it covers.
    public static Bitmap downscaleAverage(Bitmap src, int dstWidth, int dstHeight) {
        // A zero or negative target size returns the source itself, not recycled.
        if (dstWidth > 0 && dstHeight > 0) {
            int width = src.getWidth();
            int height = src.getHeight();
            if (src.getConfig() != Bitmap.Config.ARGB_8888) {
                throw new UnsupportedOperationException("PixelExtractor for config '" + src.getConfig() + " is not implemented yet.");
            }
            int bufferWidth = src.getWidth();
            IntBuffer buffer = IntBuffer.allocate(src.getHeight() * bufferWidth);
            src.copyPixelsToBuffer(buffer);
            int[] sourcePixels = buffer.array();
            // Pixels are row-major with one int each, so a pixel sits at stride * row + column.
            int sourceStride = src.getWidth();

            int[] destBuffer = new int[dstWidth * dstHeight];
            float srcRayX = width;
            float ratioX = srcRayX / dstWidth;
            float srcRayY = height;
            float ratioY = srcRayY / dstHeight;
            // Source area per target pixel; dividing by it makes a fully covered footprint's
            // weights sum to 1, e.g. 100x100 to 40x40 gives 6.25.
            float weightArea = (float) (width * height) / (dstWidth * dstHeight);

            for (int y = 0; y < dstHeight; ++y) {
                float fromY = y * ratioY;
                float toY = fromY + ratioY;
                // Clamps float rounding so the footprint never reaches past the last source row.
                if (!(toY <= srcRayY)) {
                    toY = srcRayY;
                }
                int rowOffset = y * dstWidth;

                for (int x = 0; x < dstWidth; ++x) {
                    float fromX = x * ratioX;
                    float toX = fromX + ratioX;
                    if (!(toX <= srcRayX)) {
                        toX = srcRayX;
                    }

                    float sumA = 0.0F;
                    float sumR = 0.0F;
                    float sumG = 0.0F;
                    float sumB = 0.0F;
                    float nextY;
                    // Visits each source row the footprint touches and weights partial rows by
                    // their covered fraction: at ratio 2.5, target row 1 spans 2.5 to 5.0, which
                    // gives row 2 weight 0.5 and rows 3 and 4 weight 1.
                    for (float posY = fromY; posY < toY; posY = nextY) {
                        int perY = (int) posY;
                        nextY = perY + 1;
                        if (!(nextY <= toY)) {
                            nextY = toY;
                        }

                        float perYWeight = (nextY - posY) / weightArea;
                        float nextX;
                        for (float posX = fromX; posX < toX; posX = nextX) {
                            int perX = (int) posX;
                            nextX = perX + 1;
                            if (!(nextX <= toX)) {
                                nextX = toX;
                            }

                            float perXWeight = (nextX - posX) * perYWeight;
                            int pixel = sourcePixels[sourceStride * perY + perX];
                            sumA = (pixel >>> 24 & 255) * perXWeight + sumA;
                            sumR = (pixel >>> 16 & 255) * perXWeight + sumR;
                            sumG = (pixel >>> 8 & 255) * perXWeight + sumG;
                            sumB = (pixel & 255) * perXWeight + sumB;
                        }
                    }

                    // Channels are repacked in the same A, R, G, B positions they were read from.
                    destBuffer[rowOffset + x] = clampToByte(sumA) << 24 | clampToByte(sumR) << 16 | clampToByte(sumG) << 8 | clampToByte(sumB);
                }
            }

            // The source is unusable after this; callers must keep only the returned bitmap.
            src.recycle();
            Bitmap dest = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
            dest.copyPixelsFromBuffer(IntBuffer.wrap(destBuffer));
            return dest;
        } else {
            return src;
        }
    }

    public static Bitmap resizeBitmap(Bitmap source, int width, int height) {
        Bitmap newBitmap = Bitmap.createBitmap(width, height, source.getConfig());
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(source, null, new Rect(0, 0, width, height), DrawingDefaults.PAINT);
        return newBitmap;
    }
}
