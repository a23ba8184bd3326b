package app.core;

import com.tom_roush.harmony.awt.geom.AffineTransform;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.common.PDStream;
import com.tom_roush.pdfbox.pdmodel.graphics.pattern.PDAbstractPattern;
import com.tom_roush.pdfbox.pdmodel.graphics.pattern.PDTilingPattern;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * A named pattern resource made for a brush.
 */
public abstract class PatternResource {
    public final String name;
    /** What the pattern was made from; a brush that is the same object matches. */
    protected final Object source;
    public PDAbstractPattern pattern;
    protected StateParams state;

    protected PatternResource(String name, Object source) {
        this.name = name;
        this.source = source;
    }

    /** @return whether this pattern paints that brush */
    public boolean matches(Brush brush) {
        return brush == source;
    }

    /** @return the graphics state the pattern is painted with, null for none */
    public StateParams getState() {
        return state;
    }

    /**
     * @return a coloured tiling pattern of cells of the bounds, repeated by their size, whose
     *         pattern space starts at the origin
     */
    protected static PDTilingPattern tiling(PDRectangle bounds, FloatRect origin, String content, PDResources resources) {
        PDTilingPattern tiling = new PDTilingPattern();
        tiling.setPaintType(PDTilingPattern.PAINT_COLORED);
        tiling.setTilingType(PDTilingPattern.TILING_CONSTANT_SPACING);
        tiling.setBBox(bounds);
        tiling.setXStep(bounds.getWidth());
        tiling.setYStep(bounds.getHeight());
        tiling.setResources(resources);
        tiling.setMatrix(AffineTransform.getTranslateInstance(origin.x, origin.y));
        writeContent(tiling.getContentStream(), content);
        return tiling;
    }

    static void writeContent(PDStream stream, String content) {
        try (OutputStream out = stream.createOutputStream()) {
            out.write(content.getBytes(StandardCharsets.US_ASCII));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
