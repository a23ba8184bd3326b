package app.chart;

/**
 * Hears an edit of a drawing: each element copied, then the changes applied.
 */
public interface EditListener {
    void recordEdit(Element element, Element copy);

    void applyChanges(Snapshot before, Snapshot after);
}
