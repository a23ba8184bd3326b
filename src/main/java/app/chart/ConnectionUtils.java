package app.chart;

import java.util.ArrayList;

/**
 * Connections of a drawing's shapes.
 */
public final class ConnectionUtils {

    /** @return the connector ends of the drawing that are joined to the shape */
    public static ArrayList<Connection> connectionsOf(ShapeElement shape, DrawingContext context) {
        ArrayList<Connection> result = new ArrayList<>();
        for (Connection connection : context.connections) {
            if (connection.shapeId == shape.getId()) {
                result.add(connection);
            }
        }
        return result;
    }

    /** @return whether a connector may join an object of the kind: any but a group, whose shapes take them */
    public static boolean isConnectable(int kind) {
        return kind != GroupShapeReader.GROUP;
    }
}
