package app.chart;

/**
 * The container of a graphic frame: holds a chart or a diagram as its content.
 */
public class GraphicContainer extends DrawingContainer {
    public final DrawingDocument document;

    public GraphicContainer(DrawingDocument document, byte kind) {
        this.document = document;
        this.kind = kind;
    }
}
