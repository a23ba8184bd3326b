package app.core;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

/**
 * A pair of values. As page content, {@link #second} is the StringBuilder that the operators are
 * written to. As a document's content state, {@link #first} is the current {@link GraphicsState}
 * (null until {@link #reset}) and second the list of states saved by {@link #beginGroup}.
 */
public class ContentStream {
    public Object first;
    public Object second;

    public ContentStream(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public void write(String text) {
        ((StringBuilder) second).append(text);
    }

    /** Writes the pattern with {n} replaced by the nth argument. */
    public void writeFormat(String pattern, Object... args) {
        write(StringMatcher.format(pattern, args));
    }

    /** @return whether the graphics state is unknown, as at the start of a page */
    public boolean needsReset() {
        return first == null;
    }

    /** Starts from a page's initial graphics state, scaled when a scale is not 1. */
    public void reset(float scaleX, float scaleY, ContentWriter writer, PageContext page) {
        first = new GraphicsState();
        if (scaleX != 1 || scaleY != 1) {
            writer.output.write(number(scaleX) + " 0 0 " + number(scaleY) + " 0 0 cm ");
        }
    }

    /** Sets the fill (or stroke) colour; an alpha that differs from the current one goes in an ExtGState. */
    public void fillColor(RgbColor color, boolean stroke, ContentWriter writer, PageContext page) {
        if (needsReset()) {
            reset(1, 1, writer, page);
        }
        GraphicsState state = (GraphicsState) first;
        float alpha = color.alpha() / 255f;
        if (alpha != (stroke ? state.strokeAlpha : state.fillAlpha)) {
            ResourceDictionary resources = page.owner.file.resources;
            StateResource resource = new ExtStateResource(page.owner,
                    ResourceDictionary.makeName("/GS", resources.states.size() + 1), new StateParams(alpha, stroke));
            resources.states.add(resource);
            page.graphicStates.put(resource.name, resource);
            applyState(resource, writer);
        }
        writer.output.write(rgb(color) + (stroke ? " RG " : " rg "));
        if (stroke) {
            state.strokeSpace = ColorSpace.RGB;
        } else {
            state.fillSpace = ColorSpace.RGB;
        }
    }

    /** Sets the graphics state parameters of the resource. */
    public void applyState(StateResource state, ContentWriter writer) {
        writer.output.write(state.name + " gs ");
        GraphicsState current = (GraphicsState) first;
        if (state.params.stroke) {
            current.strokeAlpha = state.params.alpha;
        } else {
            current.fillAlpha = state.params.alpha;
        }
    }

    /** Saves the graphics state (q). */
    @SuppressWarnings("unchecked")
    public void beginGroup(ContentWriter writer) {
        writer.output.write("q ");
        ((List<GraphicsState>) second).add(first == null ? null : ((GraphicsState) first).copy());
    }

    /** Restores the graphics state saved last (Q). */
    @SuppressWarnings("unchecked")
    public void endGroup(ContentWriter writer) {
        writer.output.write("Q ");
        List<GraphicsState> saved = (List<GraphicsState>) second;
        first = saved.remove(saved.size() - 1);
    }

    /** Concatenates the matrix to the current transformation (cm). */
    public void drawMatrix(Matrix matrix, ContentWriter writer) {
        writer.output.write(cm(matrix.getElements()));
    }

    /** @return the cm operator with the six elements, and a space */
    static String cm(float... elements) {
        StringBuilder text = new StringBuilder();
        for (float value : elements) {
            text.append(number(value)).append(' ');
        }
        return text.append("cm ").toString();
    }

    /** @return the colour's red, green and blue as PDF numbers from 0 to 1 */
    static String rgb(RgbColor color) {
        return number(color.red() / 255f) + " " + number(color.green() / 255f) + " " + number(color.blue() / 255f);
    }

    /** @return a key equal for equal image data in the same format */
    public Object imageKey(byte[] data, ImageFormat format) {
        return Arrays.asList(ByteBuffer.wrap(data), format);
    }

    /** @return the value as a PDF number: at most four decimals, no exponent */
    public static String number(float value) {
        return new BigDecimal(value).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
