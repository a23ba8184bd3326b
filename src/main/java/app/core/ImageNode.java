/*
 * Draws an encoded image stretched over a rectangle. Both the position and the size are packed
 * longs: x or width as float bits in the low 32 bits, and y or height read through PointPacking.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

import util.security.PointPacking;

/**
 * An image of the scene, stretched over the rectangle of a packed position and size.
 */
public class ImageNode {
    public final long position;
    public final long size;
    public final byte[] image;

    public ImageNode(long position, long size, byte[] image) {
        this.position = position;
        this.size = size;
        this.image = image;
    }

    void draw(Canvas canvas) {
        // The image is decoded again on each draw.
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        // An image that cannot be decoded draws nothing.
        if (bitmap != null) {
            float x = Float.intBitsToFloat((int) position), y = PointPacking.unpackY(position);
            canvas.drawBitmap(bitmap, null, new RectF(x, y, x + Float.intBitsToFloat((int) size), y + PointPacking.unpackY(size)), DrawingDefaults.PAINT);
        }
    }
}
