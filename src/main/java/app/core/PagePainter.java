package app.core;

import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Draws a drawing tree as the page of a page document: the page takes the tree's size in points
 * and the tree is drawn on it as an image of 144 pixels to the inch.
 */
public class PagePainter {
    private static final float DPI = 144;
    private final float width;
    private final float height;
    private Node content;

    public PagePainter(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setContent(Node content) {
        this.content = content;
    }

    public void drawTo(PageDocument graphics) {
        RasterImage image = new RasterImage(Math.max(1, Math.round(width * DPI / 72)),
                Math.max(1, Math.round(height * DPI / 72)), DPI, DPI, android.graphics.Bitmap.Config.ARGB_8888);
        RasterCanvas canvas = new RasterCanvas(image);
        canvas.enableAntiAlias();
        NodeRenderer.DEFAULT.render(content, canvas);
        canvas.release();
        graphics.page.setMediaBox(new PDRectangle(width, height));
        try (PDPageContentStream stream = new PDPageContentStream(graphics.pdf, graphics.page)) {
            stream.drawImage(LosslessFactory.createFromImage(graphics.pdf, image.bitmap), 0, 0, width, height);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            image.dispose();
        }
    }
}
