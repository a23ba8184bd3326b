package app.core;

/**
 * An ExtGState resource of a document.
 */
public class ExtStateResource extends StateResource {

    public ExtStateResource(DocumentContext document, String name, StateParams params) {
        super(name, params);
    }
}
