package app.core;

/**
 * An item of page content handed from sink to sink.
 */
public class ContentItem {
}
