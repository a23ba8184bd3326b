package app.core;

import java.util.List;

/**
 * The sink at the end of a document's content: it keeps everything handed to it.
 */
public class ContentCollector implements Sink {
    public final List<PageContext> pages;
    public final ContentBuffer output = new ContentBuffer(null);

    public ContentCollector(List<PageContext> pages) {
        this.pages = pages;
    }

    @Override
    public void addItem(ContentItem item) {
        output.addItem(item);
    }

    @Override
    public void newLine() {
        output.content.write("\r\n");
    }

    @Override
    public ContentStream getContent() {
        return output.content;
    }

    @Override
    public void onContent(ContentStream content) {
    }
}
