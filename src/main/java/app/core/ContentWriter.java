package app.core;

/**
 * Writes a page's content: {@link #output} collects its operators.
 */
public class ContentWriter {
    public final ContentStream output = new ContentStream(null, new StringBuilder());

    /** @return the operators written */
    @Override
    public String toString() {
        return output.second.toString();
    }
}
