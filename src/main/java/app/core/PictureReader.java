/*
 * Reads a binary drawing stream into pens, brushes, fonts, regions and headers; builds a tree of
 * shapes through a stack of targets; and exports a node as a raster image, a page document or a
 * metafile. The three constructors decide what the four untyped fields hold, and every method
 * casts them to the types it needs, so a method works only on an instance made by the matching
 * constructor. Read methods take values from the stream in order, so they must be called in the
 * order the data was written. Each pushTarget, pushTranslation or beginGroup must be paired with a
 * later popTarget.
 */
package app.core;

import android.graphics.RectF;

import java.util.Objects;

import app.chart.ColorContext;
import app.chart.DrawSettings;

public final class PictureReader {

    /**
     * Holds a FontSource during export, a RenderContext while reading, or an ArrayStack of parent
     * shapes while building, depending on the constructor.
     */
    public Object root;

    /**
     * Holds the RecordReader while reading, the Node being exported, or the DrawSettings while
     * building.
     */
    public Object reader;

    /**
     * Holds the image ObjectReader while reading, the ImageSaveOptions during export, or the
     * ColorContext whose entries stack isVisible inspects while building.
     */
    public Object context;

    /**
     * Holds the path ObjectReader while reading, the RenderHost during export, or the Shape that
     * currently receives new children while building.
     */
    public Object current;

    /**
     * Packed pair of values: the low 32 bits are float bits for X or width, and the high bits are
     * read with PointPacking.unpackY. While reading it holds the stream length instead.
     */
    public long baseOffset;

    /**
     * Building mode: new children go into target, and root starts as an empty stack that
     * pushTarget and popTarget use to return to parent shapes.
     */
    public PictureReader(Shape target, DrawSettings settings) {
        this.context = new ColorContext();
        this.baseOffset = 0L;
        this.current = target;
        this.reader = settings;
        this.root = new ArrayStack<>();
    }

    /**
     * Export mode, used by drawPicture and renderPicture: offset is the packed page size that
     * renderBitmap, drawImageRecord and writeRecords read.
     */
    public PictureReader(Node node, long offset, app.chart.ImageSaveOptions options, app.chart.RenderHost parent, FontSource font) {
        this.baseOffset = 0L;
        this.reader = node;
        this.baseOffset = offset;
        this.context = options;
        this.current = parent;
        this.root = font;
    }

    /**
     * Reading mode: two ObjectReaders share one RecordReader and one render context, so both
     * advance the same stream position.
     */
    public PictureReader(DataStream stream, app.render.RenderContext renderContext) {
        this.root = renderContext;
        RecordReader recordReader = new RecordReader(stream);
        this.reader = recordReader;
        app.render.RenderContext sharedContext = (app.render.RenderContext) this.root;
        // Mode 1 reads images, mode 0 reads paths.
        this.context = new ObjectReader(recordReader, sharedContext, 1);
        this.current = new ObjectReader(recordReader, sharedContext, 0);
        // The stream length is stored here and later passed to readImage as the texture brush
        // offset.
        this.baseOffset = stream.getLength();
    }

    /**
     * Only the X parts are added here. With base X 10 and point X 5, x becomes 15. The base Y and
     * the summed X then go to Points.withOffset together with the original point, and its result
     * is returned.
     */
    public long mapPosition(long point) {
        float baseX = Float.intBitsToFloat((int) this.baseOffset);
        float x = Float.intBitsToFloat((int) point) + baseX;
        return app.geometry.Points.withOffset(point, util.security.PointPacking.unpackY(this.baseOffset), x);
    }

    /**
     * Only the location is shifted; the size is passed through unchanged.
     */
    public Bounds mapBounds(Bounds bounds) {
        return new Bounds(this.mapPosition(bounds.getLocation()), bounds.getSize());
    }

    /**
     * Only valid in building mode, where context is a ColorContext.
     */
    public ArgbColor transformColor(ArgbColor color) {
        return ((ColorContext) this.context).apply(color);
    }

    /**
     * For type 104 the packed size is scaled by z and converted to whole pixels at each axis's
     * dpi, and the result is packed again as width in the low half and height in the high half.
     * All other types are left to UnitMath.scaleSize.
     */
    public static long scaleBounds(long l, float z, float dpiX, float dpiY, int type) {
        if (type == 104) {
            if (z <= 0.0f) { throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: scale"); }
            if ((double)dpiX <= 0.0) { throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: dpi"); }
            if ((double)dpiY <= 0.0) { throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: dpi"); }
            // Math.max keeps each side at least one pixel, so a tiny size scaled down still gives
            // a 1x1 bitmap instead of an empty one.
            int width = Math.max(app.units.UnitMath.pointsToPixels((double)(Float.intBitsToFloat((int)l) * z), (double)dpiX), 1);
            int height = Math.max(app.units.UnitMath.pointsToPixels((double)(util.security.PointPacking.unpackY(l) * z), (double)dpiY), 1);
            // renderBitmap unpacks this as (int) l for the width and l >>> 32 for the height.
            l = app.graphics.IntPairs.packSize(width, height);
            return l;
        }

        // renderBitmap passes options.format as type, so only format 104 reaches the checked
        // branch above.
        return app.units.UnitMath.scaleSize(l, z, dpiX, dpiY);
    }

    /**
     * Builds a throwaway export-mode reader and writes the node to the stream in the format set in
     * options.
     */
    public static void drawPicture(Node node, long offset, DataStream stream, app.chart.ImageSaveOptions options, app.chart.RenderHost parent, FontSource font) {
        final PictureReader translator = new PictureReader(node, offset, options, parent, font);
        translator.writeImage(stream);
    }

    /**
     * The caller owns the returned image and must dispose it.
     */
    public static RasterImage renderPicture(Node node, long offset, app.chart.ImageSaveOptions options, app.chart.RenderHost parent, FontSource font) {
        final PictureReader translator = new PictureReader(node, offset, options, parent, font);
        return translator.renderBitmap();
    }

    /**
     * Visible unless mergeLayers is set and either the layer is inactive, or it has kind 0 or
     * 65535 and matches the entry beneath the stack's top. The entry matches when it has kind 0 or
     * 65535 and an equal color; with no such entry, DEFAULT_COLOR is compared. Only valid in
     * building mode.
     */
    public boolean isVisible(app.chart.ColorLayer c) {
        ColorContext colors = (ColorContext) this.context;
        boolean mergeLayers = ((DrawSettings) this.reader).mergeLayers;
        Objects.requireNonNull(colors);
        boolean visible = true;
        if (mergeLayers) {
            if (!c.isActive()) {
                visible = false;
            } else if (c.getKind() == 0 || c.getKind() == 65535) {
                int size = colors.entries.size();
                app.chart.ColorLayer previous = null;
                app.chart.ColorLayer top = size > 0 ? colors.entries.peek() : null;
                // Look beneath the top entry, then restore it.
                if (size > 0) colors.entries.pop();
                if (colors.entries.size() > 0) {
                    previous = colors.entries.peek();
                }
                // For example, an active kind-0 red layer above a kind-0 red entry is hidden,
                // while one above a kind-0 blue entry stays visible.
                if ((previous == null || previous.getKind() == 0 || previous.getKind() == 65535)
                        && ArgbColor.areEqual(previous != null ? previous.getColor() : ColorContext.DEFAULT_COLOR, c.getColor())) {
                    visible = false;
                }
                // Pushing the saved top back leaves the stack as it was before the call.
                if (size > 0) colors.entries.push(top);
            }
        }
        return visible;
    }

    /**
     * Must later be matched by popState, which removes the top entry.
     */
    public void pushCondition(app.chart.ColorLayer c) {
        ((ColorContext) this.context).push(c);
    }

    /**
     * Pops the stack directly; an unmatched call removes an entry some other push made.
     */
    public void popState() {
        ((ColorContext) this.context).entries.pop();
    }

    /**
     * Reads thirteen 32-bit values in a fixed order. Those kept only in locals are read just to
     * move the stream past them, so the fields after them land on the right offsets.
     */
    public PictureHeader readHeader() {
        DataReader reader = (RecordReader)this.reader;
        final PictureHeader header = new PictureHeader();
        final int lcsSignature = reader.readInt();
        // The mask turns the signed int into an unsigned long, so a stored 0xFFFFFFFF becomes
        // 4294967295 rather than -1.
        header.size = reader.readInt() & 0xFFFFFFFFL;
        final int lcsVersion = reader.readInt();
        header.recordType = reader.readInt();
        header.flags = reader.readInt();
        final int lcsFileType = reader.readInt();
        final int lcsSize = reader.readInt();
        final int iccProfileOffset = reader.readInt();
        final int iccProfileSize = reader.readInt();
        header.dpiX = Float.intBitsToFloat(reader.readInt());
        header.dpiY = Float.intBitsToFloat(reader.readInt());
        header.scale = Float.intBitsToFloat(reader.readInt());
        header.version = reader.readInt();
        return header;
    }

    /**
     * Returns false for cap type 1 and true for a custom cap stored in style.customCap; any other
     * type throws. In every case that returns, the stream ends at the position given by the
     * leading length field.
     */
    public boolean readStrokeStyle(LineCapRef style) {
        final RecordReader kr = (RecordReader)this.reader;
        final int resetOffset = kr.readInt();
        // The length is counted from just after the length field, so the end position skips any
        // bytes this method does not read.
        long endPosition = kr.stream.getPosition() + resetOffset;
        final int version = kr.readInt();
        final int endCapType = kr.readInt();
        boolean capabilities;
        // Cap type 1 only advances the stream and reports the cap as not handled; readPen treats
        // false as unsupported.
        if (endCapType != 0) {
            if (endCapType != 1) {
                throw new IllegalStateException("Unexpected line cap type.");
            }
            capabilities = false;
        }
        else {
            // The unnamed int and the two points are read only to keep the stream aligned; their
            // values are dropped.
            final int flags = kr.readInt();
            kr.readInt();
            final float baseInset = Float.intBitsToFloat(kr.readInt());
            final int startCap = kr.readInt();
            final int endCap = kr.readInt();
            final int strokeJoin = kr.readInt();
            final float miterLimit = Float.intBitsToFloat(kr.readInt());
            final float widthScale = Float.intBitsToFloat(kr.readInt());
            kr.readPoint();
            kr.readPoint();
            Path capPath = null;
            Path fillPath;
            // Flag bit 0x1 marks a fill path and 0x2 a line path. Each is preceded by an int that
            // is skipped before the path reader takes over the same stream.
            if ((flags & 0x1) != 0x0) {
                kr.readInt();
                fillPath = ((ObjectReader) this.current).readPath();
            } else {
                fillPath = null;
            }
            Path linePath;
            if ((flags & 0x2) != 0x0) {
                kr.readInt();
                linePath = ((ObjectReader) this.current).readPath();
            } else {
                linePath = null;
            }
            // A fill path is used only when no line path is present.
            if (linePath == null || fillPath == null) {
                capPath = fillPath;
            }
            // With both paths present, capPath stays null and the line path is used with isFill
            // false. With neither present, the cap gets a null path and isFill false.
            boolean isFill = capPath != null;
            final CustomLineCap styleInfo = new CustomLineCap(isFill ? capPath : linePath, isFill);
            styleInfo.baseInset = baseInset;
            styleInfo.widthScale = widthScale;
            styleInfo.startCap = startCap;
            styleInfo.endCap = endCap;
            styleInfo.strokeJoin = strokeJoin;
            styleInfo.miterLimit = miterLimit;
            style.customCap = styleInfo;
            capabilities = true;
        }
        // The seek runs after both branches, so unread trailing bytes are skipped even when the
        // cap is not handled.
        kr.stream.setPosition(endPosition);
        return capabilities;
    }

    /**
     * Reads the fields each flag bit marks in a fixed order, then reads the brush that follows
     * them. The returned flag is true when either custom cap record reported an unsupported cap
     * type.
     */
    public PenInfo readPen() {
        final RecordReader kr = (RecordReader) this.reader;
        // Two leading ints are skipped without use.
        kr.readInt();
        kr.readInt();
        final int flags = kr.readInt();
        final int unit = kr.readUnit();
        final float width = Float.intBitsToFloat(kr.readInt());
        final Pen pen = new Pen();
        // The width is converted to pixels using the unit read just before it. The unconverted
        // width is still used for the cap widths below.
        pen.width = (float) ((UnitConverter) ((app.render.RenderContext) this.root).units).toPixels(width, unit);
        if ((flags & 1) != 0) {
            // A transform is read only to advance the stream; the pen never uses it.
            kr.readMatrix();
        }
        if ((flags & 2) != 0) {
            pen.caps.width = width;
            app.units.UnitMath.applyLineCap(pen, kr.readInt(), true);
        }
        boolean unsupported = false;
        if ((flags & 4) != 0) {
            pen.caps.width = width;
            app.units.UnitMath.applyLineCap(pen, kr.readInt(), false);
        }
        if ((flags & 8) != 0) {
            pen.lineJoin = kr.readInt();
        }
        if ((flags & 0x10) != 0) {
            pen.miterLimit = Float.intBitsToFloat(kr.readInt());
        }
        if ((flags & 0x20) != 0) {
            pen.setDashStyle(kr.readInt());
        }
        if ((flags & 0x40) != 0) {
            pen.dashCap = kr.readInt();
        }
        if ((flags & 0x80) != 0) {
            pen.dashOffset = Float.intBitsToFloat(kr.readInt());
        }
        if ((flags & 0x100) != 0) {
            // Each dash entry is a 4-byte float, so the count is checked against four bytes per
            // entry before reading.
            final int count = checkCount(kr, kr.readInt(), 4);
            pen.setDashPattern(kr.readFloats(count));
            // An invalid pattern resets the dash style to 0 after the pattern was stored.
            if (!Pen.isValidDashPattern(pen.dashPattern)) {
                pen.setDashStyle(0);
            }
        }
        if ((flags & 0x200) != 0) {
            pen.alignment = kr.readInt();
        }
        if ((flags & 0x400) != 0) {
            final int count = checkCount(kr, kr.readInt(), 4);
            pen.compoundArray = kr.readFloats(count);
        }
        // Each custom cap record is read only when its flag is set. For example, a supported start
        // cap with an unsupported end cap gives true.
        final boolean unsupportedStart = (flags & 0x800) != 0 ? !this.readStrokeStyle(pen.caps.startCap) : unsupported;
        final boolean unsupportedEnd = (flags & 0x1000) != 0 ? !this.readStrokeStyle(pen.caps.endCap) || unsupportedStart : unsupportedStart;
        final PenInfo info = new PenInfo(pen, unsupportedEnd);
        // The brush data follows all the pen fields in the stream, so it must be read last.
        pen.brush = this.readBrush();
        return info;
    }

    /**
     * Skips one int, then chooses by brush type: 0 solid, 1 hatch, 2 texture, 3 path gradient, 4
     * linear gradient. Any other type throws. A path gradient whose boundary has a near-zero width
     * or height is returned as null.
     */
    public Brush readBrush() {
        final RecordReader kr = (RecordReader) this.reader;
        kr.readInt();
        final int brushType = kr.readInt();
        switch (brushType) {
            case 0: {
                final ArgbColor color = kr.readColor();
                return new SolidBrush(color);
            }
            case 1: {
                final int hatchStyle = kr.readInt();
                final ArgbColor foreColor = kr.readColor();
                final ArgbColor backColor = kr.readColor();
                return new HatchBrush(hatchStyle, foreColor, backColor);
            }
            case 2: {
                // In reading mode baseOffset holds the stream length, and that value goes to
                // readImage.
                final long offset = this.baseOffset;
                final boolean hasTransform = (kr.readInt() & 2) != 0;
                final int wrapMode = kr.readInt();
                final Matrix2D transform = hasTransform ? kr.readMatrix() : null;
                final ImageObject imageObject = ((ObjectReader) this.context).readImage(offset);
                final TransformableBrush brush = new TextureBrush(imageObject.image, wrapMode);
                brush.transform = transform;
                return brush;
            }
            case 3: {
                final int flags = kr.readInt();
                final int wrapMode = kr.readInt();
                final ArgbColor centerColor = kr.readColor();
                final long centerPoint = kr.readPoint();
                final int colorCount = checkCount(kr, kr.readInt(), 4);
                final ArgbColor[] surroundColors = new ArgbColor[colorCount];
                for (int index = 0; index < colorCount; index++) {
                    surroundColors[index] = kr.readColor();
                }
                Path boundary;
                boolean valid;
                // With flag bit 1 set, the boundary is a size-prefixed path. The seek to pathStart
                // plus pathSize skips any bytes the path reader did not consume.
                if ((flags & 1) != 0) {
                    final int pathSize = kr.readInt();
                    final long pathStart = kr.stream.getPosition();
                    boundary = ((ObjectReader) this.current).readPath();
                    kr.stream.setPosition(pathStart + pathSize);
                    valid = true;
                } else {
                    // Without flag bit 1, the boundary is a count of points that becomes a single
                    // figure. The points are read through the path reader's own reader, which
                    // shares this stream.
                    final ObjectReader pathReader = (ObjectReader) this.current;
                    final int pointCount = checkCount(kr, pathReader.reader.readInt(), 4);
                    final PointList points = new PointList(pointCount);
                    for (int index = 0; index < pointCount; index++) {
                        points.add(pathReader.reader.readPoint());
                    }
                    boundary = new Path();
                    valid = true;
                    final Figure figure = Figure.fromPoints(points, false, true);
                    collect.Lists.add(boundary.figures, figure);
                }
                final PathGradientBrush gradient = new PathGradientBrush(boundary, centerPoint);
                gradient.surroundColors = surroundColors;
                gradient.centerColor = centerColor;
                // Reads the transform, preset colors or blend data for this brush, which come
                // before the three ints flag 0x40 adds.
                this.readGradientOptions(flags, gradient);
                if ((flags & 0x40) != 0) {
                    kr.readInt();
                    kr.readInt();
                    kr.readInt();
                }
                gradient.wrapMode = wrapMode;
                final Path path = gradient.path;
                // A boundary with no figures is never checked, so it stays valid.
                if (path != null && path.getFigureCount() != 0) {
                    final Bounds bounds = PathGeometry.getBounds(gradient.path);
                    if (FloatUtils.isNearZero(bounds.width) || FloatUtils.isNearZero(bounds.height)) {
                        valid = false;
                    }
                }
                return valid ? gradient : null;
            }
            case 4: {
                final int flags = kr.readInt();
                final int wrapMode = kr.readInt();
                final Bounds rect = kr.readRect();
                final ArgbColor startColor = kr.readColor();
                final ArgbColor endColor = kr.readColor();
                kr.readInt();
                kr.readInt();
                final LinearGradientBrush gradient = new LinearGradientBrush(rect, startColor, endColor);
                TransformableBrush brush = gradient;
                this.readGradientOptions(flags, gradient);
                brush.wrapMode = wrapMode;
                // Flag 0x80 replaces the gradient with the brush BrushConverter builds from its
                // bounds and native handle. The original transform is left off during conversion
                // and is then multiplied onto the converted brush's transform.
                if ((flags & 0x80) != 0) {
                    final RectF tempRect = BrushConverter.TEMP_RECT;
                    final Matrix2D transform = brush.getTransform();
                    brush.transform = null;
                    final BrushHandle handle = new LinearBrushHandle(gradient);
                    TransformableBrush converted;
                    // If conversion fails, the handle is still disposed, and any error from
                    // disposing is attached to the first error as suppressed before it is
                    // rethrown.
                    try {
                        converted = BrushConverter.convert(gradient.bounds, handle.nativeBrush, null);
                    } catch (Throwable e) {
                        try {
                            handle.dispose();
                        } catch (Throwable suppressed) {
                            e.addSuppressed(suppressed);
                        }
                        throw e;
                    }
                    handle.dispose();
                    brush.transform = transform;
                    converted.getTransform().multiply(transform, 1);
                    final int mode = brush.wrapMode;
                    // Wrap mode 4 is carried over as 3; every other mode is kept as is.
                    converted.wrapMode = mode != 4 ? mode : 3;
                    brush = converted;
                }
                return brush;
            }
            default: {
                throw new IllegalArgumentException();
            }
        }
    }

    /**
     * Flag 2 reads a transform. Flag 4 reads preset colors and returns at once, so blend data is
     * never read together with presets. Flag 8 or 0x10 reads blend data.
     */
    public void readGradientOptions(int flags, GradientBrushBase brush) {
        final RecordReader kr = (RecordReader) this.reader;
        if ((flags & 2) != 0) {
            brush.transform = kr.readMatrix();
        }
        if ((flags & 4) != 0) {
            // Each stop takes a 4-byte position and a 4-byte color, hence eight bytes per entry in
            // the check.
            final int count = checkCount(kr, kr.readInt(), 8);
            final ColorStop[] stops = new ColorStop[count];
            for (int index = 0; index < count; index++) {
                stops[index] = new ColorStop();
            }
            // The data is stored as all positions followed by all colors, not as pairs. For two
            // stops the order is pos0, pos1, color0, color1.
            for (int index = 0; index < count; index++) {
                stops[index].position = Float.intBitsToFloat(kr.readInt());
            }
            for (int index = 0; index < count; index++) {
                stops[index].color = kr.readColor();
            }
            brush.presetColors = stops;
            return;
        }
        // Blend data is likewise stored as all positions first, then all factors.
        if ((flags & 8) != 0 || (flags & 0x10) != 0) {
            final int count = checkCount(kr, kr.readInt(), 8);
            brush.blendFactors = new float[count];
            brush.blendPositions = new float[count];
            for (int index = 0; index < count; index++) {
                brush.blendPositions[index] = Float.intBitsToFloat(kr.readInt());
            }
            for (int index = 0; index < count; index++) {
                brush.blendFactors[index] = Float.intBitsToFloat(kr.readInt());
            }
        }
    }

    /**
     * Skips two unused ints around the size, unit and style fields. The family name follows as a
     * count of UTF-16 code units, each taking two bytes.
     */
    public FontDescriptor readFont() {
        final RecordReader kr = (RecordReader) this.reader;
        kr.readInt();
        final float emSize = Float.intBitsToFloat(kr.readInt());
        final int unit = kr.readUnit();
        final int style = kr.readInt();
        kr.readInt();
        // With a count of 5 the check requires 10 bytes left, and exactly 10 bytes are then
        // decoded.
        final int length = checkCount(kr, kr.readInt(), 2);
        final String family = app.support.Utf16Strings.decodeString(kr.readBytes(length * 2));
        return new FontDescriptor(emSize, unit, style, family, (app.render.RenderContext) this.root);
    }

    /**
     * Rejects a count that is negative or whose bytes would run past the end of the whole stream.
     * The product is taken as a long so a large count cannot wrap. For example, a count of 10 with
     * 4-byte elements and 30 bytes left throws, since 40 is more than 30.
     */
    private static int checkCount(RecordReader kr, int count, int elementSize) {
        final long remaining = kr.stream.getLength() - kr.stream.getPosition();
        if (count < 0 || (long) count * elementSize > remaining) {
            throw new IllegalArgumentException("Record count exceeds the record data.");
        }
        return count;
    }

    /**
     * Only valid in export mode. Format 44 draws to a page document, 103 writes metafile records,
     * and 100, 101, 102, 104 and 105 render a bitmap and save it. Any other format throws.
     */
    public void writeImage(DataStream s) {
        switch (((app.chart.ImageSaveOptions)this.context).format){
            case 44: {
                this.drawImageRecord(s);
                break;
            }
            // Each raster branch disposes the bitmap in finally, even when saving fails.
            case 100: {
                final RasterImage image = this.renderBitmap();
                try {
                    final app.chart.ImageSaveOptions options = (app.chart.ImageSaveOptions) this.context;
                    final int pixelFormat = options.getPixelFormat();
                    Objects.requireNonNull(options);
                    final byte compression = options.compression;
                    options.getBitmapConfig();
                    image.saveTiff(s, pixelFormat, 0, compression);
                }
                finally {
                    image.dispose();
                }
                break;
            }
            case 101: {
                final RasterImage image = this.renderBitmap();
                try {
                    image.savePng(s);
                }
                finally {
                    image.dispose();
                }
                break;
            }
            case 102: {
                final RasterImage image = this.renderBitmap();
                try {
                    image.saveBmp(s);
                }
                finally {
                    image.dispose();
                }
                break;
            }
            case 103: {
                this.writeRecords(s);
                break;
            }
            case 104: {
                final RasterImage image = this.renderBitmap();
                try {
                    image.saveJpeg(s, ((app.chart.ImageSaveOptions) this.context).quality);
                }
                finally {
                    image.dispose();
                }
                break;
            }
            case 105: {
                final RasterImage image = this.renderBitmap();
                try {
                    image.saveGif(s);
                }
                finally {
                    image.dispose();
                }
                break;
            }
            default: {
                throw new IllegalStateException("Unexpected image save format requested.");
            }
        }
    }

    /**
     * Scales the packed page size, draws the node into a new bitmap, clamps red and blue to the
     * range 0 to 1 and applies them as a color adjustment. It then converts the color mode when
     * requiresRaster says so.
     */
    public RasterImage renderBitmap() {
        long l = this.baseOffset;
        final app.chart.ImageSaveOptions options = (app.chart.ImageSaveOptions) this.context;
        l = scaleBounds(l, options.scale, options.horizontalResolution, options.verticalResolution, options.format);
        // The low 32 bits of the scaled size give the width and the high bits the height.
        RasterImage bitmap2 = new RasterImage((int)l, (int)(l >>> 32), options.horizontalResolution, options.verticalResolution, options.getBitmapConfig());
        final RasterCanvas graphics = new RasterCanvas(bitmap2);
        // The canvas is released even if drawing throws, but the bitmap is not disposed on that
        // path.
        try {
            this.drawContent(graphics, l);
        }
        finally {
            graphics.release();
        }
        Objects.requireNonNull((app.chart.ImageSaveOptions) this.context);
        float red = ((app.chart.ImageSaveOptions)this.context).red;
        float blue = ((app.chart.ImageSaveOptions)this.context).blue;
        // For example, a red of 1.5 becomes 1.0 and a blue of -0.2 becomes 0.0 before the filter
        // runs.
        if (red > 1.0f) {
            red = 1.0f;
        }
        else if (red < 0.0f) {
            red = 0.0f;
        }
        if (blue > 1.0f) {
            blue = 1.0f;
        }
        else if (blue < 0.0f) {
            blue = 0.0f;
        }
        final int width = bitmap2.bitmap.getWidth();
        final int height = bitmap2.bitmap.getHeight();
        Object cacheLock = RasterCache.cacheLock;
        // Color adjustment is skipped for very large bitmaps.
        if (width * height <= 20971520) {
            // The filter runs on a copy, and the copy replaces the bitmap held by the image.
            bitmap2.bitmap = BitmapFilters.adjust(BitmapFilters.copy(bitmap2.bitmap, 0), blue, red);
        }
        // The adjusted bitmap is wrapped in a new RasterImage before applyColorMode runs.
        if (this.requiresRaster()) {
            bitmap2 = new RasterImage(bitmap2.bitmap);
            bitmap2.applyColorMode();
        }
        return bitmap2;
    }

    /**
     * True only for color mode 10 when the format is not 100 and the pixel format is neither 3 nor
     * 4.
     */
    public boolean requiresRaster() {
        return ((app.chart.ImageSaveOptions)this.context).colorMode == 10 && ((app.chart.ImageSaveOptions)this.context).format != 100 && ((app.chart.ImageSaveOptions)this.context).getPixelFormat() != 3 && ((app.chart.ImageSaveOptions)this.context).getPixelFormat() != 4;
    }
    
    /**
     * Draws the background at the full pixel size, then scales the canvas by options.scale before
     * the node renders. The renderer gets a resource callback on the render host and fonts from
     * the options' font settings.
     */
    public void drawContent(RasterCanvas graphics, long baseSize) {
        final GraphicsState state = RasterCanvas.EMPTY_STATE;
        if (((app.chart.ImageSaveOptions)this.context).antiAlias) {
            graphics.enableAntiAlias();
        }
        Objects.requireNonNull((app.chart.ImageSaveOptions) this.context);
        final app.chart.ImageSaveOptions options = (app.chart.ImageSaveOptions) this.context;
        // The background is filled before the scale is applied, so it covers the whole baseSize in
        // pixels.
        if (options.fillBackground) {
            graphics.fillBackground(options.backgroundColor, (int)baseSize, (int)(baseSize >>> 32));
        }
        final float scale = ((app.chart.ImageSaveOptions)this.context).scale;
        graphics.canvas.scale(scale, scale);
        Object defaultRenderer = NodeRenderer.DEFAULT;
        final app.chart.RenderHost source = (app.chart.RenderHost)this.current;
        final app.chart.ResourceCallback callback = new app.chart.ResourceCallback(source, 0);
        final app.chart.SaveOptions masterContext = (app.chart.ImageSaveOptions)this.context;
        final app.chart.FontSettings fontRepository = masterContext.fontSettings;
        final FontSource font = (FontSource)this.root;
        Objects.requireNonNull(masterContext);
        final FontProvider fontProvider = fontRepository.createFontProvider(font, false);
        final NodeRenderer renderer = new NodeRenderer(callback, fontProvider);
        renderer.render((Node)this.reader, graphics);
    }

    /**
     * Building mode only: the current shape is saved on the stack, gains node as a child, and node
     * becomes the target for emit and appendPaintOp until popTarget.
     */
    public void pushTarget(Shape node) {
        ((ArrayStack) this.root).push((Shape) this.current);
        ((Shape) this.current).add(node);
        this.current = node;
    }

    /**
     * Puts the unpacked offset in the translation slots of an identity matrix. An offset of (5, 7)
     * gives (1, 0, 0, 1, 5, 7). The group becomes the current target, so a popTarget must follow.
     */
    public TranslatedGroup pushTranslation(long offset, boolean isolated) {
        final TranslatedGroup group = new TranslatedGroup();
        group.transform = new Matrix2D(1.0F, 0.0F, 0.0F, 1.0F, Float.intBitsToFloat((int) offset), util.security.PointPacking.unpackY(offset));
        group.isolated = isolated;
        this.pushTarget(group);
        return group;
    }

    /**
     * Restores the parent saved by the latest push; with no push before it, the stack pop has
     * nothing to return.
     */
    public void popTarget() {
        this.current = (Shape)((ArrayStack) this.root).pop();
    }

    public void emit(Node node) {
        ((Shape) this.current).add(node);
    }

    /**
     * Adds a rectangle with the given bounds whose pen is one unit wide in the given color.
     */
    public void appendPaintOp(Bounds bounds, ArgbColor color) {
        final RectangleShape paintOp = RectangleShape.fromBounds(bounds);
        paintOp.pen = new Pen(color, 1.0f);
        ((Shape) this.current).add(paintOp);
    }

    /**
     * Same pattern as pushTranslation without a transform; the group stays current until
     * popTarget.
     */
    public NodeGroup beginGroup(int kind) {
        final NodeGroup group = new NodeGroup(kind);
        this.pushTarget(group);
        return group;
    }
    
    /**
     * Reads a tree stored in prefix order: a combining node is followed by its left subtree and
     * then its right subtree. The stream [2, 268435456, rect, 268435458] gives the rectangle
     * united with the empty region.
     */
    public RegionNode readRegionNode() {
        final int nodeType = ((RecordReader)this.reader).readInt();
        switch (nodeType) {
            // Both operands are read into locals first, so the left one is taken from the stream
            // before the right one.
            case 1: {
                final RegionNode left = this.readRegionNode();
                final RegionNode right = this.readRegionNode();
                return left.intersect(right);
            }
            case 2: {
                return this.readRegionNode().union(this.readRegionNode());
            }
            case 3: {
                return this.readRegionNode().xor(this.readRegionNode());
            }
            case 4: {
                return this.readRegionNode().exclude(this.readRegionNode());
            }
            case 5: {
                final RegionNode left = this.readRegionNode();
                final RegionNode right = this.readRegionNode();
                return new CombinedRegionNode(left, right, 5);
            }
            // Types 268435456 and 268435457 are leaves carrying a rectangle or a path; the next
            // two are fixed empty and infinite regions.
            case 268435456: {
                final Bounds dataView = ((RecordReader)this.reader).readRect();
                return new RectRegionNode(dataView);
            }
            // The int skipped here precedes the path data and is not used.
            case 268435457: {
                ((RecordReader)this.reader).readInt();
                final Path clipDataSource = ((ObjectReader)this.current).readPath();
                return new PathRegionNode(clipDataSource);
            }
            case 268435458: {
                return EmptyRegionNode.INSTANCE;
            }
            case 268435459: {
                return InfiniteRegionNode.INSTANCE;
            }
            // An unknown type reads no further data and counts as the infinite region.
            default: {
                return InfiniteRegionNode.INSTANCE;
            }
        }
    }
    
    /**
     * The painter is sized from the packed baseOffset, and the node is drawn onto exactly one page
     * of a document sized by the options.
     */
    public void drawImageRecord(DataStream s) {
        PagePainter e = new PagePainter(Float.intBitsToFloat((int)this.baseOffset), util.security.PointPacking.unpackY(this.baseOffset));
        e.setContent((Node)this.reader);
        
        PageSetup pageSize = ((app.chart.ImageSaveOptions)this.context).createPageSetup((FontSource)this.root, (app.chart.RenderHost)this.current);
        DocumentWriter g = new DocumentWriter(s, pageSize, null, DocumentOptions.defaults());
        g.document.beginPage();
        e.drawTo(g.getGraphics());
        g.document.endPage();
    }

    /**
     * Writes a header record, one comment record that wraps the records below, and a final record
     * with type 14. The header's total size and record count are patched in last, so that seek
     * must stay after the final record.
     */
    public void writeRecords(DataStream s) {
        final app.chart.ImageSaveOptions sharedContext = (app.chart.ImageSaveOptions)this.context;
        final MetafileWriter p = new MetafileWriter(s, this.baseOffset, sharedContext.horizontalResolution, sharedContext.verticalResolution);
        final WriterState writerState = p.state;
        final EmfRecordWriter ek = writerState.emfRecords;
        final long departmentSize = p.size;
        final float scaleX = writerState.dpiX;
        final float scaleY = writerState.dpiY;
        // EMF header record; its total size and record count are patched in at the end.
        ek.startPosition = ek.output.getStream().getPosition();
        ek.beginRecord(1);
        final double boundsWidth = Float.intBitsToFloat((int)departmentSize);
        final double dpiX = scaleX;
        // The packed size is converted to pixels at each axis's dpi to fill the bounds.
        final int imageSubOffset = app.units.UnitMath.pointsToPixels(boundsWidth, dpiX);
        final double boundsHeight = util.security.PointPacking.unpackY(departmentSize);
        final double dpiY = scaleY;
        final int deviceSubOffset = app.units.UnitMath.pointsToPixels(boundsHeight, dpiY);
        // Right and bottom are inclusive edges, one less than the pixel counts.
        final int right = imageSubOffset - 1;
        final int bottom = deviceSubOffset - 1;
        // Small images get the 1 back: 10 pixels gives right 9 and width2 10, while 100 pixels
        // gives right 99 and width2 99.
        final int width2 = right <= 20 ? right + 1 : right;
        final int depth2 = bottom <= 20 ? bottom + 1 : bottom;
        final long deviceDepartment = MetafileReader.deviceSize;
        final int previewSize = (int)deviceDepartment;
        final int maxIndex = (int)(deviceDepartment >>> 32);
        final double deviceWidth = previewSize;
        // With a device width of 1000 and dpiX 100, this is 1000 / 100 * 72 / 2.834645669291339,
        // which truncates to 254.
        final int widthMillimeters = (int)(deviceWidth / dpiX * 72.0 / 2.834645669291339);
        final double deviceHeight = maxIndex;
        final int heightMillimeters = (int)(deviceHeight / dpiY * 72.0 / 2.834645669291339);
        ek.output.writeInt32(0);
        ek.output.writeInt32(0);
        ek.output.writeInt32(imageSubOffset);
        ek.output.writeInt32(deviceSubOffset);
        ek.output.writeInt32(0);
        ek.output.writeInt32(0);
        // Continuing that example, the divisor is 1000 / 254, so a width2 of 99 is written as
        // 2514.
        ek.output.writeInt32((int)(width2 * 100.0 / (deviceWidth / widthMillimeters)));
        ek.output.writeInt32((int)(depth2 * 100.0 / (deviceHeight / heightMillimeters)));
        ek.output.writeInt32(1179469088);
        ek.output.writeInt32(65536);
        // The position is saved so the two zeros written next can be overwritten with the total
        // size and record count after the final record.
        ek.sizeFieldPosition = ek.output.getStream().getPosition();
        ek.output.writeInt32(0);
        ek.output.writeInt32(0);
        ek.output.writeInt32(1);
        ek.output.writeInt32(0);
        ek.output.writeInt32(0);
        ek.output.writeInt32(0);
        ek.output.writeInt32(previewSize);
        ek.output.writeInt32(maxIndex);
        ek.output.writeInt32(widthMillimeters);
        ek.output.writeInt32(heightMillimeters);
        ek.output.writeInt32(0);
        ek.output.writeInt32(0);
        ek.output.writeInt32(0);
        // These two values use the same device size and dpi as above but a different divisor.
        ek.output.writeInt32((int)((int)MetafileReader.deviceSize / dpiX * 72.0 / 0.0028346457984298468));
        ek.output.writeInt32((int)((int)(MetafileReader.deviceSize >>> 32) / dpiY * 72.0 / 0.0028346457984298468));
        ek.endRecord();
        // Comment record that carries the EMF+ records.
        final EmfRecordWriter fk = p.state.emfRecords;
        // The comment record stays open while the records below go to the plus writer, and it is
        // closed only after the node has written its records.
        fk.beginRecord(70);
        fk.output.writeInt32(0);
        fk.output.writeInt32(726027589);
        // The header record stores the integer parts of the writer's dpi.
        final PlusRecordWriter picture = p.state.plusRecords;
        ((WriterState)picture.state).plusOutput.writeInt16((short)16385);
        ((WriterState)picture.state).plusOutput.writeUInt16((short)0);
        ((WriterState)picture.state).plusOutput.writeInt32(28);
        ((WriterState)picture.state).plusOutput.writeInt32(16);
        ((WriterState)picture.state).plusOutput.writeVersion();
        ((WriterState)picture.state).plusOutput.writeInt32(1);
        ((WriterState)picture.state).plusOutput.writeInt32((int)((WriterState)picture.state).dpiX);
        ((WriterState)picture.state).plusOutput.writeInt32((int)((WriterState)picture.state).dpiY);
        final PlusRecordWriter color = p.state.plusRecords;
        ((WriterState)color.state).plusOutput.writeInt16((short)16432);
        ((WriterState)color.state).plusOutput.writeByte((byte)3);
        ((WriterState)color.state).plusOutput.writeByte((byte)0);
        ((WriterState)color.state).plusOutput.writeInt32(16);
        ((WriterState)color.state).plusOutput.writeInt32(4);
        ((WriterState)color.state).plusOutput.writeFloat(1.0f);
        final PlusRecordWriter source = p.state.plusRecords;
        ((WriterState)source.state).plusOutput.writeInt16((short)16415);
        ((WriterState)source.state).plusOutput.writeByte((byte)3);
        ((WriterState)source.state).plusOutput.writeByte((byte)0);
        ((WriterState)source.state).plusOutput.writeInt32(12);
        ((WriterState)source.state).plusOutput.writeInt32(0);
        // This record is written only when antiAlias is set, so its presence depends on the
        // options.
        if (((app.chart.ImageSaveOptions)this.context).antiAlias) {
            final PlusRecordWriter lineJoin = p.state.plusRecords;
            ((WriterState)lineJoin.state).plusOutput.writeInt16((short)16414);
            ((WriterState)lineJoin.state).plusOutput.writeInt16((short)5);
            ((WriterState)lineJoin.state).plusOutput.writeInt32(12);
            ((WriterState)lineJoin.state).plusOutput.writeInt32(0);
        }
        Objects.requireNonNull((app.chart.ImageSaveOptions) this.context);
        final app.chart.ImageSaveOptions backgroundOptions = (app.chart.ImageSaveOptions)this.context;
        // The background record is written only when fillBackground is set and carries the color's
        // value.
        if (backgroundOptions.fillBackground) {
            final ArgbColor bkgId = backgroundOptions.backgroundColor;
            final PlusRecordWriter bottomStartPosition = p.state.plusRecords;
            ((WriterState)bottomStartPosition.state).plusOutput.writeInt16((short)16393);
            ((WriterState)bottomStartPosition.state).plusOutput.writeInt16((short)0);
            ((WriterState)bottomStartPosition.state).plusOutput.writeInt32(16);
            ((WriterState)bottomStartPosition.state).plusOutput.writeInt32(4);
            ((BinaryWriter)((WriterState)bottomStartPosition.state).plusOutput.output).writeInt32(bkgId.value);
        }
        // The same page scale is written twice, once per axis, before the node writes its own
        // records.
        final float pageScale = ((app.chart.ImageSaveOptions)this.context).scale;
        final PlusRecordWriter scaleRecord = p.state.plusRecords;
        ((WriterState)scaleRecord.state).plusOutput.writeInt16((short)16430);
        ((WriterState)scaleRecord.state).plusOutput.writeInt16((short)0);
        ((WriterState)scaleRecord.state).plusOutput.writeInt32(20);
        ((WriterState)scaleRecord.state).plusOutput.writeInt32(8);
        ((WriterState)scaleRecord.state).plusOutput.writeFloat(pageScale);
        ((WriterState)scaleRecord.state).plusOutput.writeFloat(pageScale);
        ((Node)this.reader).writeTo(p);
        final PlusRecordWriter textAlignMode = p.state.plusRecords;
        ((WriterState)textAlignMode.state).plusOutput.writeInt16((short)16386);
        ((WriterState)textAlignMode.state).plusOutput.writeUInt16((short)0);
        ((WriterState)textAlignMode.state).plusOutput.writeInt32(12);
        ((WriterState)textAlignMode.state).plusOutput.writeInt32(0);
        // Closes the comment record opened earlier, after the node's records and the last plus
        // record.
        p.state.emfRecords.endRecord();
        final EmfRecordWriter eof = p.state.emfRecords;
        // Record type 14 is written last, after the comment record is closed.
        eof.beginRecord(14);
        eof.output.writeInt32(0);
        eof.output.writeInt32(16);
        eof.output.writeInt32(20);
        eof.endRecord();
        // The end position is kept so the stream can be restored after patching the header.
        final long eofOffset = eof.output.getStream().getPosition();
        eof.output.getStream().setPosition(eof.sizeFieldPosition);
        // The total is the number of bytes from the header's start to the current end, so it
        // includes the final record.
        eof.output.writeInt32((int)(eofOffset - eof.startPosition));
        eof.output.writeInt32(eof.recordCount);
        eof.output.getStream().setPosition(eofOffset);
    }
}
