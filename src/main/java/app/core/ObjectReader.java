package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.render.RenderContext;
import util.security.PointPacking;

/**
 * Reads EMF+ path and image objects with a record reader; mode 0 is the reader for paths,
 * 1 for images.
 */
public class ObjectReader {
    private static final int RELATIVE = 0x0800, RUN_LENGTH = 0x1000, COMPRESSED = 0x4000;
    public final RecordReader reader;
    public final RenderContext context;
    public final int mode;

    public ObjectReader(RecordReader reader, RenderContext context, int mode) {
        this.reader = reader;
        this.context = context;
        this.mode = mode;
    }

    /**
     * Reads an EMF+ path: version, point count, flags, the points (floats; 16-bit integers when
     * compressed; 7- or 15-bit steps from the previous point when relative), the point types
     * (run-length coded or one byte each) and the padding to a whole 32-bit word.
     */
    public Path readPath() {
        long start = reader.stream.getPosition();
        reader.readInt();
        int count = reader.readInt();
        int flags = reader.readInt();
        if (count < 0 || count > reader.stream.getLength() - reader.stream.getPosition()) {
            throw new IllegalArgumentException("Record count exceeds the record data.");
        }
        long[] points = new long[count];
        float x = 0, y = 0;
        for (int i = 0; i < count; i++) {
            if ((flags & RELATIVE) != 0) {
                x += readRelative();
                y += readRelative();
                points[i] = PointPacking.pack(x, y);
            } else if ((flags & COMPRESSED) != 0) {
                short px = reader.readInt16();
                points[i] = PointPacking.pack(px, reader.readInt16());
            } else {
                points[i] = reader.readPoint();
            }
        }
        byte[] types = new byte[count];
        if ((flags & RUN_LENGTH) != 0) {
            for (int i = 0; i < count; ) {
                int run = reader.readByte() & 0x3F;
                byte type = reader.readByte();
                for (int end = Math.min(count, i + run); i < end; i++) {
                    types[i] = type;
                }
            }
        } else {
            types = reader.readBytes(count);
        }
        while ((reader.stream.getPosition() - start) % 4 != 0) {
            reader.readByte();
        }
        return new Path(points, types);
    }

    /** A 7-bit signed step in one byte, or (high bit set) a 15-bit signed step in two, big-endian. */
    private int readRelative() {
        int first = reader.readByte();
        if ((first & 0x80) == 0) {
            return first << 25 >> 25;
        }
        return ((first & 0x7F) << 8 | reader.readByte() & 0xFF) << 17 >> 17;
    }

    /**
     * Reads an EMF+ bitmap image: compressed data (PNG, JPEG, GIF, BMP...) up to the end position,
     * or top-down rows of 32-bit ARGB or RGB or 24-bit RGB pixels (blue byte first).
     */
    public ImageObject readImage(long end) {
        reader.readInt();
        if (reader.readInt() != 1) {
            throw new IllegalArgumentException("Unsupported image type.");
        }
        int width = reader.readInt(), height = reader.readInt(), stride = reader.readInt();
        int format = reader.readInt();
        if (reader.readInt() == 1) {
            byte[] data = reader.readBytes((int) (end - reader.stream.getPosition()));
            Bitmap image = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (image == null) {
                throw new IllegalArgumentException("The image data cannot be decoded.");
            }
            return new ImageObject(image);
        }
        boolean rgb24 = format == 0x00021808, rgb32 = format == 0x00022009;
        if (!rgb24 && !rgb32 && format != 0x0026200A) {
            throw new IllegalArgumentException("Unsupported pixel format.");
        }
        int bytesPerPixel = rgb24 ? 3 : 4;
        if (width <= 0 || height <= 0 || stride < width * bytesPerPixel || (long) stride * height > end - reader.stream.getPosition()) {
            throw new IllegalArgumentException("Record count exceeds the record data.");
        }
        int[] pixels = new int[width * height];
        for (int row = 0; row < height; row++) {
            byte[] line = reader.readBytes(stride);
            for (int col = 0, at = 0; col < width; col++, at += bytesPerPixel) {
                int alpha = rgb24 || rgb32 ? 255 : line[at + 3] & 0xFF;
                pixels[row * width + col] = alpha << 24 | (line[at + 2] & 0xFF) << 16 | (line[at + 1] & 0xFF) << 8 | line[at] & 0xFF;
            }
        }
        Bitmap image = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return new ImageObject(image);
    }
}
