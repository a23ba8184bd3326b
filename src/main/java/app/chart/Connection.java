package app.chart;

/**
 * One end of a connector shape, joined to the shape of that id (a:stCxn, a:endCxn).
 */
public class Connection {
    public int shapeId;

    public Connection(int shapeId) {
        this.shapeId = shapeId;
    }
}
