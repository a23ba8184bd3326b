package app.core;

/**
 * Options of a page document; the defaults are all there is.
 */
public class DocumentOptions {

    public static DocumentOptions defaults() {
        return new DocumentOptions();
    }
}
