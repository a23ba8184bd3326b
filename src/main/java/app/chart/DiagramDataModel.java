package app.chart;

import java.util.ArrayList;

/**
 * A SmartArt data model (dgm:dataModel): points and the connections between them.
 */
public class DiagramDataModel {
    public final ArrayList<Point> points = new ArrayList<>();
    public final ArrayList<Connection> connections = new ArrayList<>();
    public ExtensionList extensions;
    /** The drawing of the diagram, read from the part the data model's extension names. */
    public DrawingGroup drawing;

    public boolean hasExtensions() {
        return extensions != null;
    }

    /** A point (dgm:pt): a node, or a document, presentation or transition point. */
    public static final class Point {
        public String modelId;
        public String type = "node";
        public String connectionId;
        public String presentationName;
        public String presentationStyleLabel;
        public ShapeProperties properties;
        public String text;
    }

    /** A connection (dgm:cxn) between two points. */
    public static final class Connection {
        public String modelId;
        public String type = "parOf";
        public String sourceId;
        public String destinationId;
        public int sourceOrder;
        public int destinationOrder;
        public String parentTransitionId;
        public String siblingTransitionId;
    }
}
