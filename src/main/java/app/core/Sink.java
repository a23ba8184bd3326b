package app.core;

/**
 * Where page content goes: content items and the operators of a content stream.
 */
public interface Sink {
    void addItem(ContentItem item);

    /** Ends the current line of the content. */
    void newLine();

    ContentStream getContent();

    /** Called when content was handed to this sink. */
    void onContent(ContentStream content);
}
