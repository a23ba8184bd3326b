/*
 * Drives PdfGraphicsWriter through its page-level constructors and checks the content-stream text
 * it emits for brushes, pattern fills, images and transparency. The first test saves the page, and
 * each tiling pattern's cell on a page of its own, to a PDF, then reloads and renders it with
 * PdfBox-Android and samples pixel colours. Other tests check PDF/A fallbacks and their logged
 * warnings, the push, pop and restore order of clip and matrix state, buffering of content items
 * and marked groups, and conversion of raw planar bitmaps to PNG.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.common.PDStream;
import com.tom_roush.pdfbox.pdmodel.graphics.pattern.PDTilingPattern;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import util.security.PointPacking;

/**
 * PdfGraphicsWriter's page roles (fills, images, line caps, state stack, buffering, groups) and
 * raw bitmaps to PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfGraphicsWriterPageTest {
    private static final RgbColor RED = new RgbColor(255, 255, 0, 0);
    private static final RgbColor BLUE = new RgbColor(255, 0, 0, 255);
    /**
     * A 200 by 100 placement that matches the page size the saved pages use.
     */
    private static final Placement PAGE = new Placement(0, 0, 200, 100);

    @Test
    public void fillsAndAnImageMakeAPageThatPdfBoxRenders() throws Exception {
        DocumentContext doc = new DocumentContext(PdfCompliance.PDF);
        PageContext page = new PageContext(doc);
        ContentWriter content = new ContentWriter();
        PdfGraphicsWriter writer = new PdfGraphicsWriter(doc, page, content);

        // A solid opaque brush becomes a plain "rg" fill colour, without a pattern.
        writer.setFillBrush(new SolidBrush(RED), false);
        content.output.write("0 60 40 40 re f ");
        TilingShader hatch = new TilingShader(4, RgbColor.BLACK, RgbColor.WHITE);
        // The first tiling fill switches to the Pattern colour space and registers P1.
        writer.writeFill(hatch, PAGE);
        content.output.write("40 60 40 40 re f ");
        writer.writeFill(gradient(80, 60), PAGE);
        content.output.write("80 60 40 40 re f ");
        writer.writeFill(new ImageShading(Bitmap.createBitmap(new int[]{Color.GREEN}, 1, 1, Bitmap.Config.ARGB_8888)), PAGE);
        content.output.write("120 60 40 40 re f ");
        // Filling with the same hatch again reuses P1, so the three fills register only three
        // patterns.
        writer.writeFill(hatch, PAGE);
        Matrix place = new Matrix();
        place.scale(40, 40, 1);
        // Scaling by 40 and then translating to (160,60) gives the cm operands "40 0 0 40 160 60",
        // which place the unit image square at 160,60 with a 40-point size.
        place.translateWithOrder(160, 60, 1);
        writer.drawImage(jpeg(Color.YELLOW), place, ImageFormat.JPEG, new Matrix());
        // Alpha 128 produces an ExtGState, GS1, with constant alpha of about 0.5, written before
        // the blue "rg".
        writer.setFillBrush(new SolidBrush(new RgbColor(128, 0, 0, 255)), false);
        content.output.write("0 0 40 40 re f");

        String text = content.toString();
        // Each pattern fill selects its pattern with "scn" before the rectangle drawn in it.
        assertTrue(text, text.startsWith("1 0 0 rg 0 60 40 40 re f /Pattern cs /P1 scn 40 60 40 40 re f /P2 scn "));
        // The image is drawn between "q" and "Q", so its "cm" does not affect the fills that
        // follow.
        assertTrue(text, text.contains("/P3 scn 120 60 40 40 re f /P1 scn q 40 0 0 40 160 60 cm /X1 Do Q /GS1 gs 0 0 1 rg"));
        // The hatch, the gradient and the image shading each become one pattern; the second hatch
        // fill adds none.
        assertEquals(3, doc.file.resources.patterns.count);
        assertEquals(1, page.images.get("/X1").data.transforms.size());

        // PdfBox-Android draws neither patterns nor constant alpha, so each pattern's cell is drawn
        // on a page of its own.
        PDDocument pdf = doc.file.document;
        // Page 0 is the written content with the page resources that the writer collected.
        addPage(pdf, page.toResources(), text);
        for (int i = 1; i <= 3; i++) {
            // Pages 1 to 3 hold the cells of P1 to P3, each page using its pattern's own resources
            // and content stream.
            PDTilingPattern cell = (PDTilingPattern) page.toResources().getPattern(COSName.getPDFName("P" + i));
            addPage(pdf, cell.getResources(), new String(cell.getContentStream().toByteArray(), StandardCharsets.US_ASCII));
        }
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        pdf.save(saved);

        // PdfBox-Android needs its resource loader initialised with an Android context before it
        // can load and render.
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        PDDocument read = PDDocument.load(saved.toByteArray());
        // Alpha 128 out of 255 is about 0.502, so it lies within 0.01 of 0.5.
        assertEquals(0.5f, read.getPage(0).getResources().getExtGState(COSName.getPDFName("GS1")).getNonStrokingAlphaConstant(), 0.01f);
        PDFRenderer renderer = new PDFRenderer(read);
        Bitmap shown = renderer.renderImage(0);
        // PDF y runs upward, so the red square at y 60 to 100 appears in the top rows of the
        // rendered bitmap.
        assertClose(Color.RED, shown.getPixel(20, 20));
        assertClose(Color.YELLOW, shown.getPixel(180, 20));
        // The blue square at the page bottom shows as plain blue, since the renderer ignores the
        // constant alpha.
        assertClose(Color.BLUE, shown.getPixel(20, 80));
        Bitmap hatchCell = renderer.renderImage(1);
        assertClose(Color.WHITE, hatchCell.getPixel(1, 93));
        // Pixel (4,97) falls on a dark hatch line, so its red channel is held under 160 rather
        // than at an exact colour.
        assertTrue(Integer.toHexString(hatchCell.getPixel(4, 97)), Color.red(hatchCell.getPixel(4, 97)) < 160);
        Bitmap gradientCell = renderer.renderImage(2);
        // (100,20) is the centre of the gradient square from x 80 to 120, where the colour is the
        // white centre colour.
        assertClose(Color.WHITE, gradientCell.getPixel(100, 20));
        // PdfBox-Android reads lossless images with red and blue swapped; the file holds them right.
        int edge = gradientCell.getPixel(81, 20);
        // Taking the larger and smaller of the red and blue channels lets the check pass whichever
        // way the channels come back.
        int blue = Math.max(Color.blue(edge), Color.red(edge)), red = Math.min(Color.blue(edge), Color.red(edge));
        assertTrue(Integer.toHexString(edge), blue > 200 && red < 60 && Color.green(edge) < 60);
        assertClose(Color.WHITE, gradientCell.getPixel(60, 20));
        // (0,99) is the bottom-left corner of page 3, where the one-pixel green image shading is
        // drawn.
        assertClose(Color.GREEN, renderer.renderImage(3).getPixel(0, 99));
    }

    /**
     * Builds a 200 by 100 page whose content is the given operator text encoded as US-ASCII, with
     * the given resources.
     */
    private static void addPage(PDDocument pdf, PDResources resources, String content) throws Exception {
        PDPage page = new PDPage(new PDRectangle(200, 100));
        page.setResources(resources);
        PDStream stream = new PDStream(pdf);
        try (OutputStream out = stream.createOutputStream()) {
            out.write(content.getBytes(StandardCharsets.US_ASCII));
        }
        page.setContents(stream);
        pdf.addPage(page);
    }

    @Test
    public void unsupportedFillsTransparencyAndCapsAreWarnedOf() {
        // PDF/A-1 forbids transparency and some fills, so the writer substitutes colours and logs
        // a warning for each substitution.
        DocumentContext doc = new DocumentContext(PdfCompliance.PDF_A_1);
        PageContext page = new PageContext(doc);
        ContentWriter content = new ContentWriter();
        PdfGraphicsWriter writer = new PdfGraphicsWriter(doc, page, content);
        // The true argument makes this a stroke colour ("RG"); blue at alpha 128 over white gives
        // 255 - 128 = 127 for red and green, which is 127 / 255 = 0.498.
        writer.setFillBrush(new SolidBrush(new RgbColor(128, 0, 0, 255)), true);
        writer.writeFill(new SolidShader(RED), PAGE);
        ShaderBrush stopped = gradient(0, 0);
        ColorStop stop = new ColorStop();
        stop.color = RED;
        stopped.stops = new ColorStop[]{stop};
        writer.writeFill(stopped, Placement.DEFAULT, false);
        // The solid shader is written as "0 0 0 rg" and the one-stop gradient as its stop colour
        // "1 0 0 rg", each with a "Can't use specified brush" warning.
        assertEquals("0.498 0.498 1 RG 0 0 0 rg 1 0 0 rg ", content.toString());

        Pen pen = new Pen();
        pen.startCap = 2;
        pen.endCap = 2;
        // Across these four checks of caps, dash caps and widths, exactly two cap warnings are
        // logged, as the list below shows.
        writer.checkLineCaps(pen, 1);
        pen.dashStyle = 1;
        pen.dashCap = 2;
        writer.checkLineCaps(pen, 1);
        pen.dashCap = 0;
        writer.checkLineCaps(pen, 1);
        pen.dashStyle = 0;
        writer.checkLineCaps(pen, 0);
        // The logger keeps messages in the order they were raised: the transparency fallback, then
        // the two brush fallbacks, then the cap warnings.
        assertEquals(Arrays.asList("Transparency does not conforms with PDF/A standard. Transparent brush has been made opaque.",
                "Can't use specified brush. Using solid brush instead.", "Can't use specified brush. Using solid brush instead.",
                "Styles of line start, end or dash caps are unsupported and have been changed.",
                "Styles of line start, end or dash caps are unsupported and have been changed."),
                doc.settings.getLogger().messages);
    }

    @Test
    public void statesSavedAndRestoredByIdAndType() {
        ClipHolder holder = new ClipHolder();
        ClipState state = new ClipState();
        PdfGraphicsWriter board = new PdfGraphicsWriter(holder, state);
        ClipPath first = new ClipPath(Collections.singletonList(new PathData()));
        holder.clip = first;
        Matrix twice = new Matrix();
        twice.scale(2, 2, 0);
        // Pushing under id 7 moves the current clip into pendingClip and resets the current clip
        // to EMPTY, so later clips are collected separately.
        board.pushState(7, twice);
        assertSame(first, holder.pendingClip);
        assertSame(ClipPaths.EMPTY, holder.clip);
        holder.clip = new ClipPath(Collections.singletonList(new PathData()));
        board.pushState(8, new Matrix());
        // The second push, with an identity matrix, leaves the total at the doubled matrix from
        // the first push.
        assertArrayEquals(twice.getElements(), state.totalMatrix.getElements(), 0);
        // The clip built from the state holds both paths, the pending one and the current one.
        assertEquals(2, board.buildClipPath().paths.size());

        // Popping an id that was never pushed returns null and changes nothing.
        assertNull(board.popState(9, 1));
        // Restoring id 7 unwinds both pushes: the first clip comes back, the pending clip empties
        // and the total matrix returns to identity.
        board.restoreState(7, 1);
        assertSame(first, holder.clip);
        assertSame(ClipPaths.EMPTY, holder.pendingClip);
        assertTrue(board.buildClipState().isIdentity());
    }

    @Test
    public void contentBufferedInFivehundredsAndGroupsMarked() {
        DocumentContext doc = new DocumentContext(PdfCompliance.PDF);
        // The document-level writer's target is a ContentCollector, which the buffering writer and
        // the group output then share.
        PdfGraphicsWriter document = new PdfGraphicsWriter(doc);
        ContentCollector collector = (ContentCollector) document.target;
        PdfGraphicsWriter buffer = new PdfGraphicsWriter(doc, collector);
        for (int i = 0; i < 501; i++) {
            buffer.addItem(new ContentItem());
        }
        buffer.newLine();
        // Items reach the collector in blocks of 500, so after 501 items only the first 500 have
        // been handed over.
        assertEquals(500, collector.output.items.size());
        // Within the buffering writer's own content, only the line break written by newLine
        // appears.
        assertEquals("\r\n", buffer.getContent().second.toString());

        GroupSpec root = new GroupSpec();
        GroupSpec child = new GroupSpec();
        child.tag = "Artifact";
        child.template = new GroupTemplate("0 0 m");
        root.children.add(child);
        // A child carrying a tag is written as a marked-content sequence, "BMC" and then "EMC",
        // around its template's operators.
        document.buildGroup(root, true);
        document.writeTo(collector);
        assertEquals("/Artifact BMC 0 0 m EMC ", collector.getContent().second.toString());
    }

    @Test
    public void rawBitmapsBecomePng() {
        // At 5 bits, the bytes 0x1F, 0x00 form the little-endian word 0x001F, which decodes to
        // pure red.
        assertArrayEquals(new int[]{Color.RED}, png(1, 5, 1, new byte[]{0x1F, 0}));
        // With three planes the row is stored plane by plane: 10, 20 are the reds, 30, 40 the
        // greens and 50, 60 the blues of the two pixels.
        assertArrayEquals(new int[]{Color.rgb(10, 30, 50), Color.rgb(20, 40, 60)}, png(2, 8, 3, new byte[]{10, 20, 30, 40, 50, 60}));
        // A fourth plane comes first and holds alpha: 128, then red 10, green 30 and blue 50.
        assertArrayEquals(new int[]{Color.argb(128, 10, 30, 50)}, png(1, 8, 4, new byte[]{(byte) 128, 10, 30, 50}));
        PdfGraphicsWriter other = new PdfGraphicsWriter(ImageInfo.withDpi(1, 1, 96), null);
        // Three bytes under a default 1 by 1 ImageInfo give back the shared no-image bytes instead
        // of a PNG.
        assertSame(ImageSizeReader.loadNoImage(), other.toBytes(new ImageRequest(new byte[3])));
    }

    /**
     * Encodes a one-row bitmap of the given width, bit depth and plane count, then reads it back
     * through BitmapFactory as ARGB ints.
     */
    private static int[] png(int width, int bitCount, int planes, byte[] pixels) {
        ImageInfo info = ImageInfo.withDpi(width, 1, 96);
        info.bitCount = bitCount;
        info.planes = planes;
        byte[] png = new PdfGraphicsWriter(info, null).toBytes(new ImageRequest(pixels));
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        int[] result = new int[width];
        bitmap.getPixels(result, 0, width, 0, 0, width, 1);
        return result;
    }

    /** A 40 by 40 path gradient at x, y: white in the middle, blue at the outline. */
    private static ShaderBrush gradient(float x, float y) {
        PathData square = new PathData();
        square.paths.add(Path.fromRect(new FloatRect(x, y, 40, 40)));
        ShaderBrush brush = new ShaderBrush(square, PointPacking.pack(x + 20, y + 20));
        brush.centerColor = RgbColor.WHITE;
        brush.surroundColors = new RgbColor[]{BLUE};
        return brush;
    }

    /**
     * A 2 by 2 single-colour JPEG at quality 100, small enough to keep its colour close to the
     * input.
     */
    private static byte[] jpeg(int color) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(new int[]{color, color, color, color}, 2, 2, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * Compares only red, green and blue, each within 12, to allow for JPEG and rendering error;
     * alpha is ignored.
     */
    private static void assertClose(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }
}
