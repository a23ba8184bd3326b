package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Content items and operators held until they are written to a sink.
 */
public class ContentBuffer {
    public final List<ContentItem> items = new ArrayList<>();
    public int count;
    /** The operators; second is their StringBuilder. */
    public final ContentStream content = new ContentStream(null, new StringBuilder());

    /** @param document the document the content belongs to (not needed to hold it) */
    public ContentBuffer(DocumentContext document) {
    }

    public void addItem(ContentItem item) {
        items.add(item);
        count++;
    }

    /** Hands the items and then the operators to the sink. */
    public void writeTo(Sink output) {
        for (ContentItem item : items) {
            output.addItem(item);
        }
        output.getContent().write(content.second.toString());
        output.onContent(content);
    }
}
