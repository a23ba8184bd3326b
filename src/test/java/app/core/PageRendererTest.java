/*
 * Builds WMF and EMF byte streams with a little-endian record writer, plays them through
 * PageRenderer and inspects the resulting scene tree as a flat list of leaves, each paired with
 * its innermost clip. The two playback tests use records that create and select a pen, brush and
 * font, then draw shapes, text and clips, and they check the points, colours and diagnostics the
 * renderer records. The EMF scene is also drawn onto a bitmap through BitmapRenderer and sampled
 * at chosen pixels. Later tests cover strict mode, truncated records and rectangle normalisation.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.security.PointPacking;

/**
 * WMF and EMF records played into a scene: shapes with pen and brush, text as glyph runs, clips;
 * the scene drawn onto a bitmap; unknown and truncated records.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageRendererTest {
    /**
     * Alpha comes first in RgbColor, so this is opaque red.
     */
    private static final RgbColor RED = new RgbColor(255, 255, 0, 0);

    @Test
    public void wmfRecordsBecomeShapesTextAndClippedNodes() {
        // Parameter words of the font record; the first word, -12, is the height that becomes a
        // 12-unit font size.
        int[] font = {-12, 0, 0, 0, 400, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        for (int i = 0; i < 5; i++) {
            // Packs the face name two characters per 16-bit word, low byte first, from word 9: 's'
            // and 'e' go into word 9, 'r' and 'i' into word 10, and 'f' into the low byte of word
            // 11.
            font[9 + i / 2] |= "serif".charAt(i) << 8 * (i % 2);
        }
        PageRenderer renderer = play(wmf()
                .wmf(0x02FA, 0, 2, 0, 0x00FF, 0)        // red pen 2 wide
                .wmf(0x02FC, 0, 0, 0x00FF, 0)           // blue brush
                .wmf(0x012D, 0).wmf(0x012D, 1)
                .wmf(0x041B, 30, 40, 10, 10)            // rectangle 10,10 - 40,30
                .wmf(0x0324, 3, 50, 10, 90, 10, 70, 40) // polygon
                .wmf(0x0214, 45, 5).wmf(0x0213, 45, 95) // line
                .wmf(0x02FB, font).wmf(0x012D, 2).wmf(0x0102, 1)
                .wmf(0x0521, 2, 'H' | 'i' << 8, 30, 10) // text
                .wmf(0x0777)                            // unknown
                .wmf(0x0416, 50, 50, 0, 0)              // clip 0,0 - 50,50
                .wmf(0x0418, 40, 90, 20, 60)            // ellipse
                .wmf(0), false);
        // Five leaves: rectangle, polygon, line, text and ellipse; the unknown record adds
        // nothing.
        List<Object[]> leaves = leaves(renderer.context.scene.root);
        assertEquals(5, leaves.size());

        ShapeWrapper rect = (ShapeWrapper) leaves.get(0)[0];
        // The rectangle's words were given as 30, 40, 10, 10 (bottom, right, top, left), and the
        // path runs clockwise from the top-left corner (10,10).
        assertArrayEquals(new long[]{p(10, 10), p(40, 10), p(40, 30), p(10, 30)}, rect.path.figures.get(0).points);
        // Only the last point carries the CLOSE flag, which closes the figure.
        assertEquals((byte) (Path.CLOSE | 1), rect.path.figures.get(0).types[3]);
        assertEquals(RED, rect.pen.color);
        assertEquals(2, rect.pen.width, 0);
        assertEquals(new RgbColor(255, 0, 0, 255), ((SolidShader) rect.fill).color);

        ShapeWrapper polygon = (ShapeWrapper) leaves.get(1)[0];
        assertArrayEquals(new long[]{p(50, 10), p(90, 10), p(70, 40)}, polygon.path.figures.get(0).points);
        assertEquals(rect.fill, polygon.fill);

        ShapeWrapper line = (ShapeWrapper) leaves.get(2)[0];
        // Move-to and line-to take y before x, so the words 45, 5 give the point (5,45).
        assertArrayEquals(new long[]{p(5, 45), p(95, 45)}, line.path.figures.get(0).points);
        assertEquals(RED, line.pen.color);
        assertNull(line.fill);

        // Text without advances keeps the font's: one drawable for the text.
        GlyphDrawable text = (GlyphDrawable) leaves.get(3)[0];
        assertEquals("Hi", text.text);
        assertEquals(12, text.font.size, 0);
        // The text is drawn with no clip around it, because the clip record comes later in the
        // stream.
        assertNull(leaves.get(3)[1]);

        // The ellipse drawn after the clip lies inside it, in device units.
        assertTrue(leaves.get(4)[0] instanceof ShapeWrapper);
        // The clip rectangle's words 50, 50, 0, 0 give a square from (0,0) to (50,50).
        assertArrayEquals(new long[]{p(0, 0), p(50, 0), p(50, 50), p(0, 50)}, ((PathOps) leaves.get(4)[1]).figures.get(0).points);

        // The warning names the skipped type in upper-case hex without leading zeros, and skipping
        // it marks the render as degraded.
        assertEquals(List.of("The record type '0x777' is unknown and was skipped."), renderer.diagnostics.log.warnings);
        assertTrue(renderer.diagnostics.degraded);
    }

    @Test
    public void emfRecordsPlayIntoASceneThatDrawsOntoABitmap() {
        // Integer fields of the EMF font record: field 0 is the object index 3 that the select
        // record below uses, field 1 the height -20 that gives size 20, and field 5 the weight.
        int[] font = new int[24];
        font[0] = 3;
        font[1] = -20;
        font[5] = 400;
        for (int i = 0; i < 5; i++) {
            // Here the face name is packed two UTF-16 characters per 32-bit field, starting at
            // field 8.
            font[8 + i / 2] |= "serif".charAt(i) << 16 * (i % 2);
        }
        // The colour values hold red in the low byte, so 0x00FF00 is green and 0x0000FF is red, as
        // the assertions below confirm.
        PageRenderer renderer = play(emf()
                .emf(38, 1, 0, 3, 0, 0x00FF00)          // green pen 3 wide
                .emf(39, 2, 0, 0x0000FF, 0)             // red brush
                .emf(37, 1).emf(37, 2)
                .emf(43, 10, 10, 40, 30)                // rectangle
                .emf(86, 0, 0, 0, 0, 3, 10 | 40 << 16, 30 | 40 << 16, 20 | 48 << 16) // polygon16
                .emf(59).emf(43, 0, 0, 50, 50).emf(60).emf(67, 5) // clip to a recorded path
                .emf(42, 60, 20, 90, 40)                // ellipse, outside the clip
                .emf(82, font).emf(37, 3).emf(18, 1)
                .emf(84, 0, 0, 0, 0, 1, 0, 0, 10, 40, 2, 76, 0, 0, 0, 0, 0, 80, 'H' | 'i' << 16, 7, 9)
                .emf(200)
                .emf(14, 0, 16, 20), false);
        List<Object[]> leaves = leaves(renderer.context.scene.root);
        assertEquals(5, leaves.size());

        ShapeWrapper rect = (ShapeWrapper) leaves.get(0)[0];
        assertEquals(new RgbColor(255, 0, 255, 0), rect.pen.color);
        assertEquals(RED, ((SolidShader) rect.fill).color);
        // Polygon16 points pack x in the low 16 bits and y in the high bits: 10 | 40 << 16 is
        // (10,40).
        assertArrayEquals(new long[]{p(10, 40), p(30, 40), p(20, 48)}, ((ShapeWrapper) leaves.get(1)[0]).path.figures.get(0).points);
        // The rectangle recorded between the begin-path and end-path records becomes the clip of
        // the following ellipse.
        assertArrayEquals(new long[]{p(0, 0), p(50, 0), p(50, 50), p(0, 50)}, ((PathOps) leaves.get(2)[1]).figures.get(0).points);

        // Text with advances becomes a drawable a glyph run, each moved by the advances before it.
        GlyphDrawable h = (GlyphDrawable) leaves.get(3)[0], i = (GlyphDrawable) leaves.get(4)[0];
        assertEquals("H", h.text);
        assertEquals("i", i.text);
        // The first advance, 7, becomes the width of the "H" run, and the "i" drawable is shifted
        // right by that same 7.
        assertEquals(7, h.runs[0].measure(h.font.face.unitsPerEm, h.font.size), 0);
        assertEquals(p(7, 0), i.matrix.transformPoint(p(0, 0)));
        assertEquals(20, i.font.size, 0);
        assertEquals("The record type '0xC8' is unknown and was skipped.", renderer.diagnostics.log.warnings.get(0));

        Scene scene = renderer.context.scene;
        // The header frame is 10000 hundredths of a millimetre wide; at one pixel per millimetre
        // that gives 100 scene units.
        assertEquals(100, scene.bounds.width, 0);
        BitmapRenderer output = new BitmapRenderer(scene.bounds, null, null, 1);
        DrawNode page = new DrawNode();
        // The page node takes the output's transform so the scene lands on the bitmap in pixel
        // space.
        page.transform = output.transform;
        page.add(scene.root);
        output.painter.render(page, output.canvas);
        Bitmap bitmap = output.bitmap.bitmap;
        // (25,20) lies inside the rectangle, where the red brush fills it.
        assertEquals(0xFFFF0000, bitmap.getPixel(25, 20));
        // (10,20) is on the rectangle's left edge, covered by the green pen.
        assertEquals(0xFF00FF00, bitmap.getPixel(10, 20));
        assertEquals(0, bitmap.getPixel(5, 5));
        // (75,30) is inside the ellipse, but the ellipse is clipped to (0,0)-(50,50), so nothing
        // is drawn there.
        assertEquals(0, bitmap.getPixel(75, 30));
    }

    @Test
    public void unknownRecordsRefusedWhenStrictAndTruncatedRecordsThrow() {
        // In strict mode an unknown record fails the whole render instead of being skipped with a
        // warning.
        assertThrows(IllegalArgumentException.class, () -> play(wmf().wmf(0x0777).wmf(0), true));
        IllegalArgumentException shortRect = assertThrows(IllegalArgumentException.class, () -> play(wmf().wmf(0x041B, 30).wmf(0), false));
        // The rectangle record sits at byte 40, after the 22-byte placeable header and the 18-byte
        // standard header, and it holds one parameter word where four are needed.
        assertEquals("The record 0x41B at 40 is truncated.", shortRect.getMessage());
        Meta beyond = emf();
        // A rectangle record whose size field claims 100 bytes that the stream does not contain.
        beyond.out.putInt(43).putInt(100);
        assertThrows(IllegalArgumentException.class, () -> play(beyond, false));
    }

    @Test
    public void normalizeRectTurnsNegativeSizesPositive() {
        // A width of -4 at x 10 moves x to 6 with width 4; a height of -5 at y 10 moves y to 5
        // with height 5.
        FloatRect rect = PageRenderer.normalizeRect(new FloatRect(10, 10, -4, -5));
        assertArrayEquals(new float[]{6, 5, 4, 5}, new float[]{rect.x, rect.y, rect.width, rect.height}, 0);
    }

    private static PageRenderer play(Meta meta, boolean strict) {
        // The reader works over only the bytes written so far; strict decides whether unknown
        // records throw.
        PageRenderer renderer = new PageRenderer(new MetafileReader(new ByteArrayBuffer(meta.bytes(), false)), strict, new RenderOptions());
        renderer.render();
        return renderer;
    }

    /** A placeable WMF of 100 by 50 units at 96 to the inch, before its records. */
    private static Meta wmf() {
        // Eleven placeable-header words, with a 100 by 50 bounding box and 96 units per inch,
        // followed by the nine words of the standard header.
        return new Meta().words(0xCDD7, 0x9AC6, 0, 0, 0, 100, 50, 96, 0, 0, 0).words(1, 9, 0x300, 0, 0, 3, 0, 0, 0);
    }

    /** An EMF header: a 100 by 50 mm frame on a device of one pixel a millimetre. */
    private static Meta emf() {
        // An EMF header record whose frame is 10000 by 5000 and whose device size matches its
        // millimetre size at 100 by 100.
        return new Meta().emf(1, 0, 0, 99, 49, 0, 0, 10000, 5000, 0x464D4520, 0x10000, 0, 0, 0, 0, 0, 0, 100, 100, 100, 100);
    }

    /** @return each leaf of the tree with the innermost clip around it */
    private static List<Object[]> leaves(DrawNode root) {
        List<Object[]> leaves = new ArrayList<>();
        collect(root, null, leaves);
        return leaves;
    }

    private static void collect(DrawNode node, PathOps clip, List<Object[]> leaves) {
        for (Object child : node.children) {
            if (child instanceof DrawNode) {
                // A child node's own clip replaces the inherited one; otherwise the parent's clip
                // passes down unchanged.
                collect((DrawNode) child, ((DrawNode) child).clip != null ? ((DrawNode) child).clip : clip, leaves);
            } else {
                leaves.add(new Object[]{child, clip});
            }
        }
    }

    private static long p(float x, float y) {
        return PointPacking.pack(x, y);
    }

    private static final class Meta {
        /**
         * Every record goes into one 4096-byte little-endian buffer, which is enough for these
         * test streams.
         */
        final ByteBuffer out = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);

        Meta words(int... words) {
            for (int word : words) {
                out.putShort((short) word);
            }
            return this;
        }

        Meta wmf(int function, int... words) {
            // The WMF size field counts 16-bit words: two for the size itself, one for the
            // function, plus the parameters.
            out.putInt(3 + words.length).putShort((short) function);
            return words(words);
        }

        Meta emf(int type, int... values) {
            // The EMF size field counts bytes: 8 for the type and size fields, plus 4 for each
            // value.
            out.putInt(type).putInt(8 + 4 * values.length);
            for (int value : values) {
                out.putInt(value);
            }
            return this;
        }

        byte[] bytes() {
            // Copies only up to the write position, so the unused tail of the buffer is not read
            // as records.
            return Arrays.copyOf(out.array(), out.position());
        }
    }
}
