package app.chart;

import java.util.ArrayList;

/**
 * A drawing being edited: its kind and the connector ends joined to its shapes.
 */
public class DrawingContext {
    public final int kind;
    public final ArrayList<Connection> connections = new ArrayList<>();

    public DrawingContext(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }
}
