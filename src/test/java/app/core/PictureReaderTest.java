/*
 * Tests a reader that parses EMF+ brush, font, region and pen objects from little-endian record
 * bytes. The same class also serves as a builder that nests translations, groups and colour layers
 * under a root shape. The helper le packs values into byte arrays, and reader wraps those arrays
 * in a DataStream with a 96-dpi RenderContext. Later tests render built trees through drawPicture
 * into raster images, a PDF page and an EMF file whose pen object is parsed back. The last test
 * plays a hand-made WMF into a scene, saves it as PNG and reads it back.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.chart.ColorLayer;
import app.chart.DrawSettings;
import app.chart.ImageSaveOptions;
import app.render.RenderContext;
import util.security.PointPacking;

/**
 * EMF+ objects read from record bytes, drawing trees built with layers, and pictures saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureReaderTest {
    /**
     * Version word at the start of each object record built below; the hand-written solid-brush
     * bytes in the first test begin with the same four bytes in little-endian order (02 10 C0 DB).
     */
    private static final int VERSION = 0xDBC01002;

    /** Little-endian bytes: an Integer or Float is 4 bytes, a Short 2, a byte[] itself. */
    static byte[] le(Object... values) {
        // The buffer has a fixed 4096 bytes, so a caller whose values add up to more gets a
        // BufferOverflowException from put.
        ByteBuffer out = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
        for (Object v : values) {
            // The instanceof chain picks the width; any value that is not an Integer, Float or
            // Short is cast to byte[], so a Long or Double throws ClassCastException.
            if (v instanceof Integer) out.putInt((Integer) v);
            else if (v instanceof Float) out.putFloat((Float) v);
            else if (v instanceof Short) out.putShort((Short) v);
            else out.put((byte[]) v);
        }
        // position counts the bytes actually written, so the copy drops the unused tail of the
        // buffer.
        return java.util.Arrays.copyOf(out.array(), out.position());
    }

    static PictureReader reader(byte[] data) {
        // The 96 passed to UnitConverter sets the scale the size checks rely on: a 12 in the font
        // record comes out as 16 pixels, and a pen width of 3 comes out as 4, both 96/72 of the
        // stored value.
        return new PictureReader(new DataStream(new ByteArrayBuffer(data, false)), new RenderContext(new UnitConverter(96)));
    }

    @Test
    public void brushesFontsAndRegionsReadFromRecordBytes() {
        // Version, brush type 0, then the colour bytes FF 00 00 FF, which read little-endian give
        // 0xFF0000FF.
        SolidBrush solid = (SolidBrush) reader(new byte[]{0x02, 0x10, (byte) 0xC0, (byte) 0xDB, 0, 0, 0, 0, (byte) 0xFF, 0, 0, (byte) 0xFF}).readBrush();
        assertEquals(0xFF0000FF, ((ArgbColor) solid.color).value);

        // A gamma-corrected black-to-white gradient, clamped: mixed in linear light, clamp becomes flip.
        LinearGradientBrush linear = (LinearGradientBrush) reader(le(VERSION, 4, 0x80, 4, 0f, 0f, 10f, 10f,
                0xFF000000, 0xFFFFFFFF, 0, 0)).readBrush();
        assertEquals(186, linear.presetColors[8].color.red());
        assertEquals(3, linear.wrapMode);

        // A path gradient bounded by points: one closed figure; on a line it has no area and no brush.
        PathGradientBrush gradient = (PathGradientBrush) reader(le(VERSION, 3, 0, 0, 0xFFFFFFFF, 5f, 5f, 1, 0xFF000000,
                3, 0f, 0f, 10f, 0f, 5f, 10f)).readBrush();
        assertEquals(1, gradient.path.figures.size());
        // The third point's type byte is 1 ORed with Path.CLOSE, and that close flag ends the
        // triangle's single figure.
        assertEquals((byte) (1 | Path.CLOSE), gradient.path.types[2]);
        assertEquals(null, reader(le(VERSION, 3, 0, 0, 0xFFFFFFFF, 5f, 5f, 0, 2, 0f, 0f, 10f, 0f)).readBrush());

        // The name length 5 counts UTF-16 characters rather than bytes, because the UTF-16LE
        // encoding of "Arial" that follows is 10 bytes long.
        FontDescriptor font = reader(le(VERSION, 12f, 3, 1, 0, 5, "Arial".getBytes(java.nio.charset.StandardCharsets.UTF_16LE))).readFont();
        assertEquals("Arial", font.family);
        assertEquals(16f, font.sizeInPixels, 1e-4f);

        // The four bytes 02 00 00 10 read as the little-endian int 0x10000002, and that alone
        // yields the shared empty-region singleton.
        assertSame(EmptyRegionNode.INSTANCE, reader(new byte[]{0x02, 0, 0, 0x10}).readRegionNode());
        // Union with the empty region and intersection with the infinite one keep the rectangle.
        byte[] rect = le(0x10000000, 1f, 2f, 3f, 4f);
        assertTrue(reader(le(2, 0x10000002, rect)).readRegionNode() instanceof RectRegionNode);
        assertTrue(reader(le(1, 0x10000003, rect)).readRegionNode() instanceof RectRegionNode);
        // Mode 3 gets no such shortcut, so both rectangle operands stay under a
        // CombinedRegionNode.
        CombinedRegionNode xor = (CombinedRegionNode) reader(le(3, rect, rect)).readRegionNode();
        assertEquals(3, xor.mode);
    }

    /** A custom cap of the given type; type 0 has a fill path of three 16-bit points. */
    private static byte[] cap(int type) {
        // A non-zero type gets eight zero bytes of data; type 0 gets a fill-path cap whose path
        // holds the packed 16-bit points (0,0), (4,0) and (2,3).
        byte[] data = type != 0 ? new byte[8] : le(1, 0, 0f, 0, 0, 0, 10f, 1f, 0f, 0f, 0f, 0f, 28,
                VERSION, 3, 0x4000, (short) 0, (short) 0, (short) 4, (short) 0, (short) 2, (short) 3, new byte[]{0, 1, (byte) 0x81, 0});
        // The leading size is 8 bytes for the version and type words plus the data length.
        return le(8 + data.length, VERSION, type, data);
    }

    @Test
    public void penWithCustomCapsKeepsAnUnsupportedStartCap() {
        // Flags 0x1800 bring both custom caps: cap(1) as the start cap and cap(0) as the end cap.
        // Unit 3 with width 3 gives the 4-pixel width asserted below.
        PenInfo info = reader(le(VERSION, 0, 0x1800, 3, 3f, cap(1), cap(0), VERSION, 0, 0xFF00FF00)).readPen();
        // The type-1 start cap only sets the unsupported flag, and the type-0 end cap after it is
        // still read in full.
        assertTrue(info.unsupported);
        assertEquals(4f, info.pen.width, 1e-4f);
        CustomLineCap end = info.pen.caps.endCap.customCap;
        assertTrue(end.fill);
        assertEquals(PointPacking.pack(4, 0), end.path.points[1]);
        assertEquals(1, end.path.getFigureCount());
        assertEquals(0xFF00FF00, ColorConverter.toArgb(((SolidBrush) info.pen.brush).color));
        // With flags 0x1000 and a single type-0 cap, the pen comes back without the unsupported
        // flag.
        assertFalse(reader(le(VERSION, 0, 0x1000, 2, 1f, cap(0), VERSION, 0, 0)).readPen().unsupported);
    }

    @Test
    public void unknownTypesAndShortRecordsAreRefused() {
        // Brush type 7 is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> reader(le(VERSION, 7, 0)).readBrush());
        // A custom cap of type 2 throws IllegalStateException, whereas type 1 above is kept and
        // flagged.
        assertThrows(IllegalStateException.class, () -> reader(le(VERSION, 0, 0x800, 2, 1f, cap(2))).readPen());
        // A dash count beyond the record's data, and a colour cut short.
        assertThrows(IllegalArgumentException.class, () -> reader(le(VERSION, 0, 0x100, 2, 1f, 1000, 1f)).readPen());
        // A single short after the type word leaves too few bytes for the brush, so the read runs
        // off the end of the data.
        assertThrows(EndOfStreamException.class, () -> reader(le(VERSION, 0, (short) 1)).readBrush());
    }

    @Test
    public void treeBuiltWithTranslationsGroupsAndLayers() {
        Shape root = new Shape();
        DrawSettings settings = new DrawSettings();
        settings.mergeLayers = true;
        // With a root and settings, the reader acts as a tree builder that appends its nodes under
        // root.
        PictureReader builder = new PictureReader(root, settings);
        // The translated group becomes the current target, so the paint op lands inside it until
        // popTarget restores root.
        TranslatedGroup moved = builder.pushTranslation(PointPacking.pack(10, 20), false);
        // The translation is identity in the first four elements, with the offset (10, 20) in the
        // last two.
        assertArrayEquals(new float[]{1, 0, 0, 1, 10, 20}, moved.transform.getElements(), 0);
        builder.appendPaintOp(new Bounds(0, PointPacking.pack(5, 5)), new ArgbColor(0xFFFF0000));
        builder.popTarget();
        NodeGroup group = builder.beginGroup(3);
        assertEquals(3, group.kind);
        // The translated group and the new group are both direct children of root, which shows
        // that popTarget returned to root.
        assertEquals(2, root.children.size());
        assertTrue(moved.children.get(0) instanceof RectangleShape);

        ColorLayer black = new ColorLayer(0, new ArgbColor(0xFF000000), true);
        ColorLayer red = new ColorLayer(0, new ArgbColor(0xFFFF0000), true);
        // A layer repeating the colour beneath it (the default colour on an empty stack) is merged.
        assertFalse(builder.isVisible(black));
        builder.pushCondition(red);
        assertTrue(builder.isVisible(red));
        ColorLayer again = new ColorLayer(0, new ArgbColor(0xFFFF0000), true);
        builder.pushCondition(again);
        assertFalse(builder.isVisible(again));
        assertFalse(builder.isVisible(new ColorLayer(7, new ArgbColor(0xFF00FF00), false)));
        // Once popState drops the repeated layer, red tests visible again.
        builder.popState();
        assertTrue(builder.isVisible(red));
    }

    private static byte[] save(Node node, ImageSaveOptions options) {
        ByteArrayBuffer out = new ByteArrayBuffer(0);
        // The picture is 72 by 72 points; the raster checks below find 96 pixels, the same 96/72
        // scale.
        PictureReader.drawPicture(node, PointPacking.pack(72, 72), new DataStream(out), options, null, new FontSource());
        return out.toByteArray();
    }

    private static ImageSaveOptions white(int format) {
        ImageSaveOptions options = new ImageSaveOptions(format);
        // Filling the background gives an opaque white page, which is what the "stays white" pixel
        // checks compare against.
        options.fillBackground = true;
        return options;
    }

    @Test
    public void emptyGroupSavedAsAWhitePng() {
        // The empty group draws nothing, so both sampled corners are the white background.
        byte[] png = save(new NodeGroup(0), white(101));
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(96, bitmap.getWidth());
        assertEquals(96, bitmap.getHeight());
        assertEquals(0xFFFFFFFF, bitmap.getPixel(0, 0));
        assertEquals(0xFFFFFFFF, bitmap.getPixel(95, 95));
    }

    @Test
    public void translatedRectangleSavedInEachImageFormatAndAsAPage() throws Exception {
        Shape root = new Shape();
        PictureReader builder = new PictureReader(root, new DrawSettings());
        // The (30, 30) pt translation puts the 15-pt square at 30..45 pt, which is 40..60 px, so
        // the left edge is at x 40 and (50, 50) lies inside it.
        builder.pushTranslation(PointPacking.pack(30, 30), true);
        builder.appendPaintOp(new Bounds(0, PointPacking.pack(15, 15)), new ArgbColor(0xFF0000FF));
        for (int format : new int[]{102, 104, 105}) {
            byte[] data = save(root, white(format));
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            assertEquals(96, bitmap.getWidth());
            // The outline's left edge lies at 30 pt = 40 px; inside and outside stay white.
            int edge = bitmap.getPixel(40, 50);
            // The edge's blue channel must exceed its red by more than 80; the format number is
            // the failure message, so a failure shows which format broke.
            assertTrue(format + "", (edge & 0xFF) - (edge >> 16 & 0xFF) > 80);
            assertTrue((bitmap.getPixel(50, 50) >> 16 & 0xFF) > 200);
            assertTrue((bitmap.getPixel(10, 10) >> 16 & 0xFF) > 200);
        }
        // Format 100 is decoded with ImageIO rather than BitmapFactory, and here the exact colours
        // are asserted with no tolerance.
        java.awt.image.BufferedImage tiff = ImageIO.read(new ByteArrayInputStream(save(root, white(100))));
        assertEquals(96, tiff.getWidth());
        assertEquals(0xFF0000FF, tiff.getRGB(40, 50));
        assertEquals(0xFFFFFFFF, tiff.getRGB(50, 50));

        byte[] pdf = save(root, white(44));
        try (PDDocument document = PDDocument.load(pdf)) {
            assertEquals(1, document.getNumberOfPages());
            // The page width of 72 matches the 72 by 72 picture size that save passes to
            // drawPicture.
            assertEquals(72f, document.getPage(0).getMediaBox().getWidth(), 0);
        }
    }

    @Test
    public void emfPlusFileWrittenAndItsPenReadBack() {
        Shape root = new Shape();
        new PictureReader(root, new DrawSettings()).appendPaintOp(new Bounds(0, PointPacking.pack(5, 5)), new ArgbColor(0xFF123456));
        byte[] emf = save(root, white(103));
        ByteBuffer in = ByteBuffer.wrap(emf).order(ByteOrder.LITTLE_ENDIAN);
        // Offset 0 holds record type 1; the int at 40 must equal a fixed value, the one at 48 the
        // whole file length, and the one at 52 the count 3.
        assertEquals(1, in.getInt(0));
        assertEquals(0x464D4520, in.getInt(40));
        assertEquals(emf.length, in.getInt(48));
        assertEquals(3, in.getInt(52));
        // The int at offset 4 is used as the start of the next record, so the comment record
        // begins right after the header.
        int comment = in.getInt(4);
        // Comment record type 70; its data size at +8 is its total size minus the 12 bytes taken
        // by the type, size and data-size fields.
        assertEquals(70, in.getInt(comment));
        assertEquals(in.getInt(comment + 4) - 12, in.getInt(comment + 8));
        assertEquals(0x2B464D45, in.getInt(comment + 12));
        assertEquals(0x4001, in.getShort(comment + 16));
        // The comment record spans every EMF+ record, and a 20-byte record of type 14 follows it
        // and ends the file.
        int eof = comment + in.getInt(comment + 4);
        assertEquals(14, in.getInt(eof));
        assertEquals(emf.length, eof + 20);

        // The walk moves from record to record by the size at +4 until it reaches type 0x4008; if
        // no such record exists, it runs past the array and throws.
        int record = comment + 16;
        while (in.getShort(record) != 0x4008) {
            record += in.getInt(record + 4);
        }
        // The object payload begins 12 bytes into the record, and its length is the data-size
        // field at +8.
        byte[] penObject = java.util.Arrays.copyOfRange(emf, record + 12, record + 12 + in.getInt(record + 8));
        Pen pen = reader(penObject).readPen().pen;
        assertEquals(1f, pen.width, 0);
        assertEquals(0xFF123456, ((ArgbColor) ((SolidBrush) pen.brush).color).value);
    }

    @Test
    public void wmfPlayedIntoASceneSavedAsPngAndReadBack() {
        ByteBuffer wmf = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);
        // Placeable header (100 by 50 units, 96 to the inch), WMF header, a red brush and a rectangle.
        for (int word : new int[]{0xCDD7, 0x9AC6, 0, 0, 0, 100, 50, 96, 0, 0, 0, 1, 9, 0x300, 0, 0, 3, 0, 0, 0,
                7, 0, 0x02FC, 0, 0x00FF, 0, 0, 4, 0, 0x012D, 0, 7, 0, 0x041B, 30, 40, 10, 10, 3, 0, 0}) {
            wmf.putShort((short) word);
        }
        // render plays every record into player.context.scene, whose bounds size the output
        // bitmap.
        PageRenderer player = new PageRenderer(new MetafileReader(new ByteArrayBuffer(java.util.Arrays.copyOf(wmf.array(), wmf.position()), false)),
                false, new RenderOptions());
        player.render();
        BitmapRenderer output = new BitmapRenderer(player.context.scene.bounds, null, null, 1);
        DrawNode page = new DrawNode();
        // The page node takes the output's transform so that scene coordinates map onto the
        // bitmap's pixels.
        page.transform = output.transform;
        page.add(player.context.scene.root);
        output.painter.render(page, output.canvas);
        ByteArrayBuffer png = new ByteArrayBuffer(0);
        new RasterImage(output.bitmap.bitmap).savePng(new DataStream(png));
        byte[] data = png.toByteArray();
        Bitmap back = BitmapFactory.decodeByteArray(data, 0, data.length);
        assertEquals(100, back.getWidth());
        // The rectangle record's 30, 40, 10, 10 cover x 10..40 and y 10..30, so (25, 20) is red;
        // (60, 20) is outside it and reads 0 because no background is filled.
        assertEquals(0xFFFF0000, back.getPixel(25, 20));
        assertEquals(0, back.getPixel(60, 20));
    }
}
