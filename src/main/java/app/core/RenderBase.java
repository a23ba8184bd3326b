/*
 * Turns the bytes of a metafile into calls on the abstract drawing methods that a subclass
 * supplies. The constructor reads the first 32-bit word to choose EMF or WMF, builds the starting
 * state and scene frame, and finds the offset of the first record. render then slices each record
 * into a little-endian buffer whose indices are offsets from the record's start, and passes it to
 * playEmf or playWmf. These decode fields at fixed offsets and either set the current
 * GraphicsState directly or go through the private helpers to the abstract methods. The playback
 * methods share context.state, the object table and the saved-state stack, and restore can replace
 * context.state.
 */
package app.core;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.geom.ArcMath;
import util.security.PointPacking;

/**
 * Plays a WMF or EMF picture: reads its records from the stream of the {@link MetafileReader},
 * keeps the device context's state (mapping, objects, colours, modes, path, clip, saved states) in
 * the context's {@link GraphicsState}, and hands each drawing record to the method that serves it.
 * Records of the format that none serves are skipped. A record type the format lacks is reported
 * through {@link #diagnostics} and skipped, or refused when strict; a truncated record throws
 * IllegalArgumentException. Device units are the reference device's pixels for an EMF and pixels
 * at 96 to the inch for a WMF, whose window is mapped onto the picture's bounds.
 */
public abstract class RenderBase {
    /** The WMF record functions that are skipped, sorted. */
    private static final int[] WMF_SKIPPED = {0x0035, 0x0037, 0x0105, 0x0107, 0x0108, 0x012A, 0x012B, 0x012C,
            0x0139, 0x0149, 0x020A, 0x020F, 0x0211, 0x0220, 0x0228, 0x0231, 0x0234, 0x0410, 0x0412, 0x0419,
            0x0429, 0x0436, 0x0548, 0x0626, 0x0922, 0x0B23, 0x0D33};
    /** The hollow brush, as an object of the table. */
    private static final Object HOLLOW = new Object();
    /**
     * Holds the scene and the current GraphicsState. A restore record replaces context.state with
     * a popped copy, so a state reference kept across records can go stale.
     */
    public final RenderContext context;
    /**
     * unknown() adds a warning here and sets degraded for each record type it skips.
     */
    public final Diagnostics diagnostics = new Diagnostics();
    private final MetafileReader reader;
    private final boolean strict;
    /**
     * True when the stream's first 32-bit word is 1.
     */
    private final boolean emf;
    /**
     * Offset of the first record. For an EMF this is the stream start itself, because the header
     * is the first record; render reads it again, and type 1 reaches the default case, which
     * passes over it.
     */
    private final long records;
    /**
     * Index to pen, brush, font or placeholder. EMF records name their index; WMF records take the
     * lowest free one through create().
     */
    private final ObjectTable<Object> objects = new ObjectTable<>();
    /**
     * Copies pushed by the save records. restore() pops them, with the most recent on top.
     */
    private final ArrayDeque<GraphicsState> saved = new ArrayDeque<>();

    /** @param strict whether a record type that the format lacks stops playback */
    protected RenderBase(MetafileReader reader, boolean strict, RenderOptions options) {
        this.reader = reader;
        this.strict = strict;
        SeekableInput input = reader.input;
        DataReader data = new DataReader(input);
        input.seek(reader.start);
        // The first word is also matched against the placeable WMF key further down.
        int key = data.readInt32();
        emf = key == 1;
        MetafileHeader header = reader.header;
        GraphicsState state = new GraphicsState();
        GraphicsState.Mapping mapping = state.transformer;
        FloatRect frame;
        if (emf) {
            // The reference device's size in pixels and in millimetres; the frame is in 0.01 mm.
            input.seek(reader.start + 72);
            // The reference device's size in pixels, at offset 72; the next two words at 80 are
            // its size in millimetres.
            float width = data.readInt32(), height = data.readInt32();
            mapping.pixelsPerMm = new float[]{width / data.readInt32(), height / data.readInt32()};
            // Divided by 100 because the frame is in 0.01 mm. For example, 1920 pixels over 320 mm
            // gives 6 pixels per mm, so sx is 0.06 and a frame left of 1000 becomes 60 pixels.
            float sx = mapping.pixelsPerMm[0] / 100, sy = mapping.pixelsPerMm[1] / 100;
            frame = new FloatRect(header.left * sx, header.top * sy, header.width * sx, header.height * sy);
            records = reader.start;
        } else {
            // The header's bounds are in units of getDpiX per inch. At 1440, scale is 96/1440 =
            // 1/15, so a width of 14400 gives a 960-pixel frame.
            float scale = (float) (96 / reader.getDpiX());
            frame = new FloatRect(0, 0, header.width * scale, header.height * scale);
            // With map mode 8, the window is set to the header bounds and the viewport to the
            // frame, so logical coordinates are stretched onto the frame.
            mapping.mapMode = 8;
            mapping.window = new float[]{header.left, header.top, header.width, header.height};
            mapping.viewport = new float[]{0, 0, frame.width, frame.height};
            // A file that starts with this key has a 22-byte header before the standard one.
            long start = reader.start + (key == 0x9AC6CDD7 ? 22 : 0);
            input.seek(start + 2);
            // The word at offset 2 of the standard header is its size in 16-bit words. A value of
            // 9 puts the first record 18 bytes after start.
            records = start + (data.readInt16() & 0xFFFF) * 2L;
        }
        state.textStyle = defaultFont();
        state.brushStyle = new SolidShader(RgbColor.WHITE);
        context = new RenderContext(new Scene(frame), options);
        context.state = state;
    }

    /** Plays the records up to the end-of-file record; @return the scene they drew */
    public Scene render() {
        SeekableInput input = reader.input;
        DataReader data = new DataReader(input);
        long length = input.length();
        // The smallest record header: type and size (4 + 4) for an EMF, size and function (4 + 2)
        // for a WMF.
        int head = emf ? 8 : 6;
        // Playback also ends quietly at the end of the stream when no end-of-file record is met.
        for (long at = records; at < length; ) {
            // Type -1 is reported because the type has not been read yet.
            if (at + head > length) {
                throw truncated(-1, at);
            }
            input.seek(at);
            long size;
            int type;
            if (emf) {
                type = data.readInt32();
                size = data.readInt32() & 0xFFFFFFFFL;
            } else {
                // A WMF record size counts 16-bit words. A size of 3 is 6 bytes, which is just the
                // header.
                size = (data.readInt32() & 0xFFFFFFFFL) * 2;
                type = data.readInt16() & 0xFFFF;
            }
            // Refusing a size below the header also stops a zero size from leaving at unchanged,
            // which would repeat the same record forever.
            if (size < head || at + size > length) {
                throw truncated(type, at);
            }
            // Seeks back so the buffer includes the header. EMF fields therefore start at 8 and
            // WMF parameters at 6.
            input.seek(at);
            ByteBuffer record = ByteBuffer.wrap(data.readBytes((int) size)).order(ByteOrder.LITTLE_ENDIAN);
            try {
                // Each play method returns false only for its end-of-file record.
                if (!(emf ? playEmf(type, record) : playWmf(type, record))) {
                    break;
                }
            } catch (BufferUnderflowException | IndexOutOfBoundsException | EndOfStreamException e) {
                throw truncated(type, at);
            }
            at += size;
        }
        return context.scene;
    }

    /**
     * The type is shown in hex, or as -1 when the header itself was cut off.
     */
    private static IllegalArgumentException truncated(int type, long at) {
        return new IllegalArgumentException(StringMatcher.format("The record {0} at {1} is truncated.", ArcMath.hex(type), at));
    }

    /**
     * Strict playback throws. Otherwise a warning with level 2 and code 1 is logged, and playback
     * goes on with the next record.
     */
    private void unknown(int type) {
        if (strict) {
            throw new IllegalArgumentException(StringMatcher.format("The record type {0} is unknown.", ArcMath.hex(type)));
        }
        diagnostics.log.warn(2, 1, "The record type '{0}' is unknown and was skipped.", ArcMath.hex(type));
        diagnostics.degraded = true;
    }

    /**
     * Dispatches one EMF record by type. Offsets count from the record's start, so 0 is the type,
     * 4 the size, and fields begin at 8, often after a 16-byte bounds rectangle. Types 1 to 122
     * that no case serves are passed over without a warning.
     */
    private boolean playEmf(int type, ByteBuffer b) {
        GraphicsState s = context.state;
        switch (type) {
            case 14:
                return false;
            case 2: case 3: case 4: case 5: case 6:
                // Count at 24 and points at 28, after the bounds at 8. The type is also the poly
                // kind: 2 bezier, 3 polygon, 4 polyline, 5 bezier-to and 6 polyline-to.
                poly(type, points(b, 28, b.getInt(24), true));
                break;
            case 85: case 86: case 87: case 88: case 89:
                // The 16-bit variants of types 2 to 6. Subtracting 83 maps 85 to 2 and so on up to
                // 89 to 6.
                poly(type - 83, points(b, 28, b.getInt(24), false));
                break;
            case 7: case 8: case 90: case 91: {
                // The figure count is at 24, with a total point count at 28 that goes unread. The
                // per-figure counts start at 32, and the points follow them.
                int[] counts = new int[b.getInt(24)];
                for (int i = 0; i < counts.length; i++) {
                    counts[i] = b.getInt(32 + 4 * i);
                }
                // Types 8 and 91 are polygons, and 7 and 90 polylines. Types below 90 carry 32-bit
                // points.
                polyPoly(type == 8 || type == 91, b, 32 + 4 * counts.length, counts, type < 90);
                break;
            }
            case 9: case 10: case 11: case 12:
                // Subtracting 9 gives mapping()'s selector: 9 window extent, 10 window origin, 11
                // viewport extent, 12 viewport origin.
                mapping(type - 9, b.getInt(8), b.getInt(12));
                break;
            case 15:
                setPixel(point(b, 8), color(b, 16));
                break;
            case 17:
                s.transformer.mapMode = b.getInt(8);
                break;
            case 18:
                s.bkMode = b.getInt(8);
                break;
            case 19:
                s.polyFillMode = b.getInt(8);
                break;
            case 20:
                s.rop2 = b.getInt(8);
                break;
            case 22:
                s.textAlign = b.getInt(8);
                break;
            case 24:
                s.textColor = color(b, 8);
                break;
            case 25:
                s.bkColor = color(b, 8);
                break;
            case 27:
                moveTo(point(b, 8));
                break;
            case 29: case 30:
                // Type 30 combines the rectangle with mode 1 and type 29 with mode 4.
                clipRect(rect(b, 8), type == 30 ? 1 : 4);
                break;
            case 33:
                // A copy is pushed, so later changes to the live state leave the saved one alone.
                saved.push(s.copy());
                break;
            case 34:
                // The signed index goes to restore(), where negative values count back from the
                // most recent save.
                restore(b.getInt(8));
                break;
            case 35:
                s.transformer.world = matrix(b, 8);
                break;
            case 36: {
                // The mode is at 32, after the six floats of the matrix at 8. Mode 1 resets to
                // identity and 4 replaces the matrix. Mode 2 multiplies with a second argument of
                // 0, and any other mode multiplies with 1.
                int mode = b.getInt(32);
                if (mode == 1 || mode == 4) {
                    s.transformer.world = mode == 1 ? new SceneMatrix() : matrix(b, 8);
                } else {
                    s.transformer.world.multiply(matrix(b, 8), mode == 2 ? 0 : 1);
                }
                break;
            }
            case 37:
                // Through object(), so an index with the high bit set yields a stock object.
                select(object(b.getInt(8)));
                break;
            case 38: {
                // Style is at 12 and width at 16; the word at 20 goes unread. The colour is at 24.
                ScenePen pen = new ScenePen(color(b, 24), b.getInt(16));
                pen.style = b.getInt(12);
                objects.put(b.getInt(8), pen);
                break;
            }
            case 95: {
                // A cosmetic pen (no 0x10000 bit) is one pixel wide; a hollow brush draws nothing.
                int style = b.getInt(28);
                ScenePen pen = new ScenePen(color(b, 40), (style & 0x10000) != 0 ? b.getInt(32) : 0);
                // Style 5 is also what object() gives the stock pen of index 8.
                pen.style = b.getInt(36) == 1 ? 5 : style;
                objects.put(b.getInt(8), pen);
                break;
            }
            case 39:
                // Style at 12, colour at 16, hatch at 20.
                objects.put(b.getInt(8), brush(b.getInt(12), color(b, 16), b.getInt(20)));
                break;
            case 40:
                objects.remove(b.getInt(8));
                break;
            case 42:
                drawEllipse(rect(b, 8));
                break;
            case 43:
                drawRect(rect(b, 8));
                break;
            case 44:
                drawRoundRect(rect(b, 8), PointPacking.pack(b.getInt(24), b.getInt(28)));
                break;
            case 45: case 46: case 47: case 55:
                arc(type, rect(b, 8), point(b, 24), point(b, 32));
                break;
            case 54:
                lineTo(point(b, 8));
                // Set after lineTo, so the draw call still sees the previous position as the
                // line's start.
                s.position = point(b, 8);
                break;
            case 57:
                s.arcDirection = b.getInt(8);
                break;
            case 59:
                // Starts recording a path; pathBuilder decides what becomes of any earlier path.
                s.pathBuilder.begin();
                break;
            case 60:
                // Stops recording but keeps the path for the fill, stroke or clip records that
                // follow.
                s.pathBuilder.recording = false;
                break;
            case 61:
                if (s.pathBuilder.figure != null) {
                    s.pathBuilder.figure.closeFigure();
                    // Clearing the figure makes the next drawing start a new figure instead of
                    // extending the closed one.
                    s.pathBuilder.figure = null;
                }
                break;
            case 62:
                fillPath();
                break;
            case 63:
                strokeAndFillPath();
                break;
            case 64:
                strokePath();
                break;
            case 67:
                selectClipPath(b.getInt(8));
                break;
            case 68:
                // Discards the path and stops recording.
                s.pathBuilder.path = null;
                s.pathBuilder.recording = false;
                break;
            case 71: {
                // The brush index is at 28 and the region data at 32. An index that names a
                // non-brush object, or an empty slot, paints with a null brush.
                Object brush = object(b.getInt(28));
                paintRegion(region(b, 32), null, brush instanceof ShapeFill ? (ShapeFill) brush : null);
                break;
            }
            case 74:
                // Region data starts at 28 here, because this record has no brush index.
                paintRegion(region(b, 28), null, s.brush());
                break;
            case 75: {
                // The region is in device units; none with mode 5 (copy) removes the clip.
                int mode = b.getInt(12);
                if (b.getInt(8) != 0) {
                    PathOps area = new PathOps();
                    Region region = region(b, 16);
                    for (int i = 0; i < region.rects.count; i++) {
                        area.figures.add(Path.fromRect(region.rects.get(i)));
                    }
                    s.clip.combine(new ClipPath(area), mode);
                } else if (mode == 5) {
                    s.clip = new ClipPath(new ArrayList<>());
                }
                break;
            }
            case 76: case 77: case 114: {
                // Bit, stretch and alpha blts; an alpha blend is drawn as a copy.
                FloatRect dst = new FloatRect(b.getInt(24), b.getInt(28), b.getInt(32), b.getInt(36));
                boolean stretch = type != 76;
                // Only the stretch and alpha records carry a source size, at 100 and 104. A plain
                // blt copies at the destination's size.
                FloatRect src = new FloatRect(b.getInt(44), b.getInt(48), stretch ? b.getInt(100) : dst.width, stretch ? b.getInt(104) : dst.height);
                int bmi = b.getInt(84);
                // The bitmap header's offset is at 84 and its size at 88; a zero size means the
                // record has no bitmap. The pixel offset at 92 is made relative to the header for
                // dib(). Type 114 is given the copy code, which blt sends to drawImage.
                blt(src, dst, b.getInt(88) == 0 ? null : dib(b, bmi, b.getInt(92) - bmi, b.getInt(96)), type == 114 ? 0xCC0020 : b.getInt(40));
                break;
            }
            case 81: {
                int bmi = b.getInt(48);
                // Source x, y, width and height are at 32 to 44, flipped by dibSource for a
                // bottom-up bitmap. The destination is x and y at 24 and 28 with width and height
                // at 72 and 76, and the raster code is at 68.
                blt(dibSource(b, bmi, b.getInt(32), b.getInt(36), b.getInt(40), b.getInt(44)),
                        new FloatRect(b.getInt(24), b.getInt(28), b.getInt(72), b.getInt(76)),
                        dib(b, bmi, b.getInt(56) - bmi, b.getInt(60)), b.getInt(68));
                break;
            }
            case 82:
                // The logical font starts at 12 with 32-bit fields and a UTF-16 face name.
                objects.put(b.getInt(8), font(b, 12, true));
                break;
            case 83: case 84: {
                // The text block starts at 36 with the reference point. Then come the char count
                // at 44, the string offset at 48, the options at 52, the rectangle at 56 and the
                // advances offset at 72. A zero offset means no advances.
                int count = b.getInt(44), at = b.getInt(48), options = b.getInt(52), dx = b.getInt(72);
                PointList advances = null;
                if (dx != 0) {
                    // With option 0x2000, each advance is an x and y pair of 8 bytes; otherwise it
                    // is a single 4-byte x with y packed as 0. For example, the third pair is read
                    // at dx + 16 and dx + 20.
                    boolean pairs = (options & 0x2000) != 0;
                    advances = new PointList(count);
                    for (int i = 0; i < count; i++) {
                        int x = b.getInt(dx + (pairs ? 8 : 4) * i);
                        advances.add(PointPacking.pack(x, pairs ? b.getInt(dx + 8 * i + 4) : 0));
                    }
                }
                int[] glyphs = null;
                String text;
                if (type == 84) {
                    text = string(b, at, 2 * count, StandardCharsets.UTF_16LE);
                    // With option 0x10, the UTF-16 units are glyph indices, so they go to
                    // drawGlyphIndices rather than being drawn as text.
                    if ((options & 0x10) != 0) {
                        glyphs = text.chars().toArray();
                    }
                } else {
                    // Single-byte text is decoded in the encoding of the selected font's character
                    // set.
                    text = string(b, at, count, charset());
                }
                // The graphics mode at 24 and the two float scales at 28 and 32 are passed on to
                // the text call.
                text(point(b, 36), text, glyphs, advances, options, rect(b, 56), b.getInt(24), b.getFloat(28), b.getFloat(32));
                break;
            }
            default:
                if (type < 1 || type > 122) {
                    unknown(type);
                }
        }
        return true;
    }

    /**
     * Dispatches one WMF record by function. Parameters start at 6 and are stored last argument
     * first, which is why y comes before x throughout.
     */
    private boolean playWmf(int function, ByteBuffer b) {
        GraphicsState s = context.state;
        switch (function) {
            case 0:
                return false;
            case 0x001E:
                saved.push(s.copy());
                break;
            case 0x0127:
                // Read signed, so a negative index reaches restore().
                restore(b.getShort(6));
                break;
            case 0x0103:
                s.transformer.mapMode = b.getShort(6);
                break;
            case 0x0102:
                s.bkMode = b.getShort(6);
                break;
            case 0x0106:
                s.polyFillMode = b.getShort(6);
                break;
            case 0x0104:
                s.rop2 = b.getShort(6);
                break;
            case 0x012E:
                // Masked so that alignment flags in the high bit stay positive.
                s.textAlign = b.getShort(6) & 0xFFFF;
                break;
            case 0x0209:
                s.textColor = color(b, 6);
                break;
            case 0x0201:
                s.bkColor = color(b, 6);
                break;
            case 0x020B: case 0x020C: case 0x020D: case 0x020E:
                // Window origin, window extent, viewport origin, viewport extent: y comes first.
                mapping(new int[]{1, 0, 3, 2}[function - 0x020B], b.getShort(8), b.getShort(6));
                break;
            case 0x0214:
                moveTo(point16(b, 6));
                break;
            case 0x0213:
                lineTo(point16(b, 6));
                s.position = point16(b, 6);
                break;
            case 0x041B:
                drawRect(rect16(b, 6));
                break;
            case 0x0418:
                drawEllipse(rect16(b, 6));
                break;
            case 0x061C:
                // The corner ellipse's height is at 6 and its width at 8, with the rectangle after
                // them at 10.
                drawRoundRect(rect16(b, 10), PointPacking.pack(b.getShort(8), b.getShort(6)));
                break;
            case 0x0817: case 0x081A: case 0x0830:
                // 0x0817 maps to kind 45 (arc), 0x0830 to 46 (chord) and 0x081A to 47 (pie). The
                // end point is at 6, the start at 10 and the rectangle at 14.
                arc(function == 0x0817 ? 45 : function == 0x0830 ? 46 : 47, rect16(b, 14), point16(b, 10), point16(b, 6));
                break;
            case 0x0324: case 0x0325:
                // Count at 6, then 16-bit x and y pairs from 8. Point lists keep x first, unlike
                // single points.
                poly(function == 0x0324 ? 3 : 4, points(b, 8, b.getShort(6), false));
                break;
            case 0x0538: {
                // Figure count at 6, then one 16-bit count per figure, then all the points.
                int[] counts = new int[b.getShort(6)];
                for (int i = 0; i < counts.length; i++) {
                    counts[i] = b.getShort(8 + 2 * i);
                }
                polyPoly(true, b, 8 + 2 * counts.length, counts, false);
                break;
            }
            case 0x041F:
                // Colour at 6 takes four bytes, so y is at 10 and x at 12.
                setPixel(PointPacking.pack(b.getShort(12), b.getShort(10)), color(b, 6));
                break;
            case 0x0521: {
                // The string at 8 is padded to an even length before the y and x words. With count
                // 5, at is 8 + 6 = 14, so y is read at 14 and x at 16.
                int count = b.getShort(6), at = 8 + (count + 1) / 2 * 2;
                // Passes no options, no rectangle and graphics mode 1.
                text(PointPacking.pack(b.getShort(at + 2), b.getShort(at)), string(b, 8, count, charset()), null, null, 0, null, 1, 0, 0);
                break;
            }
            case 0x0A32: {
                // The rectangle is there for the opaque (2) and clipped (4) options; advances may follow the text.
                int count = b.getShort(10), options = b.getShort(12), at = (options & 6) != 0 ? 22 : 14;
                int dx = at + (count + 1) / 2 * 2;
                PointList advances = null;
                // Advances are used only when the record is long enough to hold one 16-bit value
                // per char. With count 3 and no rectangle, at is 14 and dx is 18, so the limit
                // must be at least 24.
                if (b.limit() >= dx + 2 * count && count > 0) {
                    advances = new PointList(count);
                    for (int i = 0; i < count; i++) {
                        advances.add(PointPacking.pack(b.getShort(dx + 2 * i), 0));
                    }
                }
                // The left, top, right and bottom words are turned into a width and height.
                FloatRect r = at == 22 ? new FloatRect(b.getShort(14), b.getShort(16), b.getShort(18) - b.getShort(14), b.getShort(20) - b.getShort(16)) : null;
                text(point16(b, 6), string(b, at, count, charset()), null, advances, options, r, 1, 0, 0);
                break;
            }
            case 0x02FA: {
                // Style at 6, width at 8, colour at 12; the word at 10 goes unread.
                ScenePen pen = new ScenePen(color(b, 12), b.getShort(8));
                pen.style = b.getShort(6) & 0xFFFF;
                create(pen);
                break;
            }
            case 0x02FC:
                // Style at 6, colour at 8 and hatch at 12.
                create(brush(b.getShort(6), color(b, 8), b.getShort(12)));
                break;
            case 0x02FB:
                // The narrow form: 16-bit fields and a single-byte face name.
                create(font(b, 6, false));
                break;
            case 0x00F7: case 0x06FF: case 0x01F9: case 0x0142:
                // Palettes, regions and pattern brushes take a place in the table but are not drawn with.
                create(new Object());
                break;
            case 0x012D:
                // Looks up the table directly, so WMF has no stock objects. An empty slot selects
                // nothing.
                select(objects.get(b.getShort(6) & 0xFFFF));
                break;
            case 0x01F0:
                objects.remove(b.getShort(6) & 0xFFFF);
                break;
            case 0x0416: case 0x0415:
                // 0x0416 combines with mode 1 and 0x0415 with mode 4.
                clipRect(rect16(b, 6), function == 0x0416 ? 1 : 4);
                break;
            case 0x0F43:
                // The 32-bit raster code is at 6. The source height, width, y and x are at 12 to
                // 18, and the destination height, width, y and x at 20 to 26. The bitmap starts at
                // 28.
                blt(dibSource(b, 28, b.getShort(18), b.getShort(16), b.getShort(14), b.getShort(12)),
                        new FloatRect(b.getShort(26), b.getShort(24), b.getShort(22), b.getShort(20)), dib(b, 28), b.getInt(6));
                break;
            case 0x0B41: case 0x0940: {
                // Without a bitmap a reserved word comes before the destination.
                boolean stretch = function == 0x0B41, image = b.limit() > (stretch ? 28 : 24);
                int d = (stretch ? 18 : 14) + (image ? 0 : 2);
                FloatRect dst = new FloatRect(b.getShort(d + 6), b.getShort(d + 4), b.getShort(d + 2), b.getShort(d));
                // Only the stretch record carries a source size; the plain blt uses the
                // destination's size.
                FloatRect src = stretch ? new FloatRect(b.getShort(16), b.getShort(14), b.getShort(12), b.getShort(10))
                        : new FloatRect(b.getShort(12), b.getShort(10), dst.width, dst.height);
                blt(src, dst, image ? dib(b, stretch ? 26 : 22) : null, b.getInt(6));
                break;
            }
            case 0x061D:
                // The pattern blt has no bitmap, so blt fills only when the raster code is the
                // brush copy.
                blt(null, new FloatRect(b.getShort(16), b.getShort(14), b.getShort(12), b.getShort(10)), null, b.getInt(6));
                break;
            default:
                // binarySearch needs WMF_SKIPPED to stay sorted.
                if (Arrays.binarySearch(WMF_SKIPPED, function) < 0) {
                    unknown(function);
                }
        }
        return true;
    }

    /**
     * Kinds match the EMF poly types 2 to 6, with 6 and anything unlisted drawn as polyline-to.
     */
    private void poly(int kind, long[] points) {
        switch (kind) {
            case 2:
                drawPolyBezier(points);
                break;
            case 3:
                drawPolygon(points);
                break;
            case 4:
                drawPolyline(points);
                break;
            case 5:
                polyBezierTo(points);
                break;
            default:
                polylineTo(points);
        }
        // Only the "to" kinds move the position, and only after the draw call, so it still sees
        // the old start. An empty list leaves the position unchanged.
        if (kind >= 5 && points.length > 0) {
            context.state.position = points[points.length - 1];
        }
    }

    private void polyPoly(boolean polygon, ByteBuffer b, int at, int[] counts, boolean wide) {
        long[][] polygons = new long[counts.length][];
        for (int i = 0; i < counts.length; i++) {
            polygons[i] = points(b, at, counts[i], wide);
            // Advances past this figure: 8 bytes per 32-bit point, 4 per 16-bit point.
            at += counts[i] * (wide ? 8 : 4);
        }
        if (polygon) {
            drawPolyPolygon(polygons);
        } else {
            drawPolyPolyline(polygons);
        }
    }

    /** kind: 45 arc, 46 chord, 47 pie, 55 arc that moves the position to its end. */
    private void arc(int kind, FloatRect rect, long start, long end) {
        if (kind == 45) {
            drawArc(rect, start, end);
        } else if (kind == 46) {
            drawChord(rect, start, end);
        } else if (kind == 47) {
            drawPie(rect, start, end);
        } else {
            arcTo(rect, start, end);
            // An empty rectangle leaves the position unchanged. Otherwise the position becomes the
            // end of the Bezier approximation, in the state's arc direction, and is set after
            // arcTo has drawn from the old position.
            if (!rect.isEmpty()) {
                context.state.position = ArcMath.arcToBezier(rect, start, end, context.state.arcDirection()).endPoint();
            }
        }
    }

    /** which: 0 window extent, 1 window origin, 2 viewport extent, 3 viewport origin. */
    private void mapping(int which, float x, float y) {
        GraphicsState.Mapping mapping = context.state.transformer;
        // Window and viewport hold origin x and y in slots 0 and 1 and extent in slots 2 and 3.
        // For example, which 3 writes viewport[0] and viewport[1].
        float[] box = which < 2 ? mapping.window : mapping.viewport;
        int at = which % 2 == 0 ? 2 : 0;
        box[at] = x;
        box[at + 1] = y;
    }

    private void moveTo(long point) {
        GraphicsState s = context.state;
        s.position = point;
        // A point added while recording is turned to device units by the current matrix before it
        // joins the path.
        if (s.pathBuilder.recording) {
            s.pathBuilder.moveTo(s.transformer.matrix().transformPoint(point));
        }
    }

    private void clipRect(FloatRect rect, int mode) {
        GraphicsState s = context.state;
        PathOps area = PathOps.fromRect(rect);
        // The rectangle is in logical units, so it is turned to device units before it joins the
        // clip.
        area.transform(s.transformer.matrix());
        s.clip.combine(new ClipPath(area), mode);
    }

    /** Restores the nth saved state, or the -nth last for a negative n. */
    private void restore(int n) {
        GraphicsState state = null;
        // A negative n pops -n states, so -1 takes the most recent. With 3 saved, n = 1 pops all
        // three and keeps the first one pushed. The loop stops early when the stack runs out, and
        // n above the stack size pops nothing.
        for (int count = n < 0 ? -n : saved.size() - n + 1; count > 0 && !saved.isEmpty(); count--) {
            state = saved.pop();
        }
        if (state != null) {
            context.state = state;
            // The restored copy's path builder is pointed at its own state, which is now the
            // current one.
            state.pathBuilder.owner = state;
        }
    }

    private void text(long point, String text, int[] glyphs, PointList advances, int options, FloatRect rect,
                      int graphicsMode, float exScale, float eyScale) {
        // Option bit 2 fills the rectangle before the text is drawn and bit 4 clips the text to
        // it. Without a rectangle, neither bit has any effect.
        if ((options & 2) != 0 && rect != null) {
            fillOpaqueRect(rect);
        }
        PathOps clip = (options & 4) != 0 && rect != null ? PathOps.fromRect(rect) : null;
        if (glyphs != null) {
            drawGlyphIndices(point, glyphs, advances, graphicsMode, exScale, eyScale, clip);
        } else {
            // Text is passed as plain only when no path is being recorded.
            drawText(point, text, !context.state.pathBuilder.recording, advances, graphicsMode, exScale, eyScale, clip);
        }
    }

    private void create(Object object) {
        int index = 0;
        // Takes the lowest free index, so a deleted slot is reused first. With 0, 1 and 2 in use
        // and 1 deleted, the next object gets 1.
        while (objects.containsKey(index)) {
            index++;
        }
        objects.put(index, object);
    }

    /** @return the object of the table, or the stock object of an index with the high bit set */
    private Object object(int index) {
        // An index with the high bit set is negative as an int.
        if (index >= 0) {
            return objects.get(index);
        }
        int stock = index & 0x7FFFFFFF;
        if (stock <= 4 || stock == 18) {
            // Stock 0 to 4 are solid brushes from white down through grey to black, and 18 is
            // white as well.
            int level = stock == 18 ? 255 : new int[]{255, 192, 128, 64, 0}[stock];
            return new SolidShader(new RgbColor(255, level, level, level));
        }
        if (stock == 5) {
            return HOLLOW;
        }
        // Stock 6 is a white pen; 7, 8 and 19 are black, and 8 has style 5. Any other stock index
        // gives the default font.
        if (stock <= 8 || stock == 19) {
            ScenePen pen = new ScenePen(stock == 6 ? RgbColor.WHITE : RgbColor.BLACK, 0);
            pen.style = stock == 8 ? 5 : 0;
            return pen;
        }
        return defaultFont();
    }

    private void select(Object object) {
        // Objects of no listed kind, such as placeholders or null from an empty slot, leave the
        // state unchanged.
        GraphicsState s = context.state;
        if (object instanceof ScenePen) {
            s.penStyle = (ScenePen) object;
        } else if (object instanceof ShapeFill) {
            s.brushStyle = (ShapeFill) object;
        } else if (object == HOLLOW) {
            s.brushStyle = null;
        } else if (object instanceof FontInstance) {
            s.textStyle = (FontInstance) object;
        }
    }

    /** style: 0 solid, 1 hollow, 2 hatched (hatch 0-5), others drawn solid. */
    private Object brush(int style, RgbColor color, int hatch) {
        // A hatched brush takes the background colour at creation, so later background changes do
        // not reach it.
        return style == 1 ? HOLLOW : style == 2 ? new PatternShader(hatch, color, context.state.backgroundColor()) : new SolidShader(color);
    }

    private static FontInstance defaultFont() {
        // Used before any font is selected and for unlisted stock indices. It has an empty face
        // name and size 12.
        return new FontInstance(FontFace.get("", false, false, false), 12);
    }

    /** Reads a logical font: five numbers, then italic, underline, strikeout, character set, then the face name 8 bytes on. */
    private static FontInstance font(ByteBuffer b, int at, boolean wide) {
        // The five numbers are height, width, escapement, orientation and weight: 32-bit for EMF
        // and 16-bit for WMF.
        int[] v = new int[5];
        for (int i = 0; i < 5; i++) {
            v[i] = wide ? b.getInt(at + 4 * i) : b.getShort(at + 2 * i);
        }
        // Italic, underline, strikeout and character set are single bytes from flags on. Four more
        // bytes come before the face name.
        int flags = at + (wide ? 20 : 10), charset = b.get(flags + 3) & 0xFF;
        // The face takes at most 64 bytes (32 UTF-16 chars) or 32 bytes, and never more than the
        // record has left.
        int length = Math.min(wide ? 64 : 32, b.limit() - flags - 8);
        String name = string(b, flags + 8, length, wide ? StandardCharsets.UTF_16LE : StandardCharsets.ISO_8859_1);
        // Everything from the first NUL on is dropped.
        name = name.indexOf(0) >= 0 ? name.substring(0, name.indexOf(0)) : name;
        // A weight of 600 or more is bold, and character set 2 is passed as the last flag.
        FontFace face = FontFace.get(name, v[4] >= 600, b.get(flags) != 0, charset == 2);
        // A positive height is the cell's (ascent plus descent), a negative one the em's.
        float size = v[0] < 0 ? -v[0] : v[0] > 0 ? v[0] * face.unitsPerEm / (face.ascent + face.descent) : 12;
        FontInstance font = new FontInstance(face, size);
        font.width = v[1];
        font.escapement = v[2];
        font.orientation = v[3];
        font.underline = b.get(flags + 1) != 0;
        font.strikeout = b.get(flags + 2) != 0;
        font.charset = charset;
        return font;
    }

    /** @return the encoding of the selected font's character set */
    private Charset charset() {
        // Character sets not listed here, including 0, decode as windows-1252.
        switch (context.state.font().charset) {
            case 2:
                return StandardCharsets.ISO_8859_1;
            case 128:
                return Charset.forName("Shift_JIS");
            case 129:
                return Charset.forName("EUC-KR");
            case 134:
                return Charset.forName("GBK");
            case 136:
                return Charset.forName("Big5");
            default:
                return Charset.forName("windows-1252");
        }
    }

    private void blt(FloatRect src, FloatRect dst, byte[] png, int rop) {
        // Without a bitmap, any raster code other than the brush copy draws nothing.
        if (png == null) {
            // Without a bitmap only the brush copy is drawn.
            if (rop == 0xF00021) {
                fillRect(dst);
            }
        } else if (rop == 0xCC0020) {
            drawImage(src, dst, png);
        } else {
            stretchBlt(src, dst, png, rop);
        }
    }

    /** @return a device-independent bitmap of the record as PNG bytes; pixels counts from its header */
    private static byte[] dib(ByteBuffer b, int at, int pixels, int length) {
        // The buffer wraps the record's array at offset 0, so array indices equal record offsets.
        ByteArrayBuffer stream = new ByteArrayBuffer(b.array(), false);
        stream.seek(at);
        return ImageSizeReader.decodeBytes(ImageSizeReader.readBitmapAt(new DataReader(stream), pixels, length));
    }

    /** @return the bitmap that fills the record from at on, as PNG bytes */
    private static byte[] dib(ByteBuffer b, int at) {
        ByteArrayBuffer stream = new ByteArrayBuffer(b.array(), false);
        stream.seek(at);
        return ImageSizeReader.decodeBytes(ImageSizeReader.readBitmapBlock(new DataReader(stream), b.limit() - at));
    }

    /** @return the source rectangle of a bitmap whose rows run from the bottom up where its height is positive */
    private static FloatRect dibSource(ByteBuffer b, int bmi, float x, float y, float width, float height) {
        // The height is 8 bytes into the bitmap header. When it is positive, the rows run
        // bottom-up, so y is measured from the other edge: with 100 rows, y 10 and height 20 give
        // a top of 70. A negative height leaves y as it is.
        int rows = b.getInt(bmi + 8);
        return new FloatRect(x, rows > 0 ? rows - y - height : y, width, height);
    }

    private static String string(ByteBuffer b, int at, int length, Charset charset) {
        // Works on the array directly, so at is a record offset and length a byte count.
        return new String(b.array(), at, length, charset);
    }

    private static RgbColor color(ByteBuffer b, int at) {
        // Bytes are red, green and blue, in that order. Alpha is always 255, and the fourth byte
        // is ignored.
        return new RgbColor(255, b.get(at) & 0xFF, b.get(at + 1) & 0xFF, b.get(at + 2) & 0xFF);
    }

    private static long point(ByteBuffer b, int at) {
        return PointPacking.pack(b.getInt(at), b.getInt(at + 4));
    }

    /** A WMF point: y first. */
    private static long point16(ByteBuffer b, int at) {
        return PointPacking.pack(b.getShort(at + 2), b.getShort(at));
    }

    private static long[] points(ByteBuffer b, int at, int count, boolean wide) {
        long[] points = new long[count];
        for (int i = 0; i < count; i++) {
            // A narrow point is x then y, each 16-bit, 4 bytes per point.
            points[i] = wide ? point(b, at + 8 * i) : PointPacking.pack(b.getShort(at + 4 * i), b.getShort(at + 4 * i + 2));
        }
        return points;
    }

    /** An EMF rectangle: left, top, right, bottom. */
    private static FloatRect rect(ByteBuffer b, int at) {
        int left = b.getInt(at), top = b.getInt(at + 4);
        // Right and bottom become a width and height: left 10 and right 50 give a width of 40.
        return new FloatRect(left, top, b.getInt(at + 8) - left, b.getInt(at + 12) - top);
    }

    /** A WMF rectangle: bottom, right, top, left. */
    private static FloatRect rect16(ByteBuffer b, int at) {
        // Read in reverse because the WMF stores the bottom first.
        int left = b.getShort(at + 6), top = b.getShort(at + 4);
        return new FloatRect(left, top, b.getShort(at + 2) - left, b.getShort(at) - top);
    }

    private static SceneMatrix matrix(ByteBuffer b, int at) {
        float[] elements = new float[6];
        for (int i = 0; i < 6; i++) {
            // Six consecutive little-endian floats, in record order.
            elements[i] = b.getFloat(at + 4 * i);
        }
        return new SceneMatrix(elements);
    }

    /** A region's header (its rectangle count 8 bytes in) and its rectangles, 32 bytes in. */
    private static Region region(ByteBuffer b, int at) {
        Region region = new Region();
        // The count is at 8 in the 32-byte region header, and each rectangle takes 16 bytes.
        for (int i = 0, count = b.getInt(at + 8); i < count; i++) {
            region.rects.add(rect(b, at + 32 + 16 * i));
        }
        return region;
    }

    public abstract void drawEllipse(FloatRect rect);

    /** Fills the rectangle in the background colour where a brush is selected. */
    public abstract void fillOpaqueRect(FloatRect rect);

    public abstract void fillRect(FloatRect rect);

    public abstract void drawRect(FloatRect rect);

    /** Adds a scene group drawn elsewhere. */
    public abstract void drawNode(DrawNode node);

    public abstract void drawPolygon(long[] points);

    /**
     * Called for kind 5. The caller moves the position to the last point only after this returns.
     */
    public abstract void polyBezierTo(long[] points);

    public abstract void drawPolyBezier(long[] points);

    /**
     * Called for kind 6 and any other kind not listed in poly. The position moves after it
     * returns, as for polyBezierTo.
     */
    public abstract void polylineTo(long[] points);

    public abstract void drawPolyline(long[] points);

    public abstract void drawPie(FloatRect rect, long start, long end);

    /** Combines the recorded path into the clip by the region mode. */
    public abstract void selectClipPath(int mode);

    public abstract void drawChord(FloatRect rect, long start, long end);

    /**
     * Draws from the current position. arc() moves the position to the arc's end after this
     * returns.
     */
    public abstract void arcTo(FloatRect rect, long start, long end);

    /** @param corner the packed size of the ellipse that rounds the corners */
    public abstract void drawRoundRect(FloatRect rect, long corner);

    public abstract void drawArc(FloatRect rect, long start, long end);

    public abstract void drawPolyPolygon(long[][] polygons);

    /**
     * The colour always has alpha 255.
     */
    public abstract void setPixel(long point, RgbColor color);

    /**
     * @param plain      whether text that keeps the font's advances may be drawn as one string;
     *                   text recorded into a path is set glyph by glyph
     * @param advances   the advance of each char, or null for the font's own
     * @param clip       a logical rectangle the text is clipped to, or null
     */
    public abstract void drawText(long point, String text, boolean plain, PointList advances, int graphicsMode,
                                  float exScale, float eyScale, PathOps clip);

    /**
     * Called only for EMF wide text with option 0x10, where the glyphs are the record's UTF-16
     * units.
     */
    public abstract void drawGlyphIndices(long point, int[] glyphs, PointList advances, int graphicsMode,
                                          float exScale, float eyScale, PathOps clip);

    /**
     * Every call here passes a null pen. The brush is null when a fill record names a non-brush
     * object.
     */
    public abstract void paintRegion(Region region, ScenePen pen, ShapeFill brush);

    public abstract void drawTransformedImage(FloatRect src, FloatRect dst, SceneMatrix transform, byte[] png);

    /** Draws the src part (in pixels) of the PNG image over the logical rectangle dst. */
    public abstract void drawImage(FloatRect src, FloatRect dst, byte[] png);

    /** Combines the image with what is drawn under dst by a ternary raster operation. */
    public abstract void stretchBlt(FloatRect src, FloatRect dst, byte[] png, int rop);

    public abstract void drawPolyPolyline(long[][] polylines);

    /**
     * The callers set the position to point after this returns.
     */
    public abstract void lineTo(long point);

    public abstract void strokeAndFillPath();

    public abstract void strokePath();

    public abstract void fillPath();

    /** What playback could not do as the picture asks. */
    public static final class Diagnostics {
        public final Log log = new Log();
        /** Set when something was drawn in part or not at all. */
        public boolean degraded;
    }

    /** Warnings, kept as text. */
    public static final class Log {
        /**
         * Only the formatted text is stored.
         */
        public final List<String> warnings = new ArrayList<>();

        /** Keeps the pattern with its {n} placeholders filled; level and code tell how grave and from where. */
        public void warn(int level, int code, String pattern, Object... args) {
            // level and code are not stored.
            warnings.add(StringMatcher.format(pattern, args));
        }
    }
}
