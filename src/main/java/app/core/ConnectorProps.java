package app.core;

import app.chart.ExtensionList;
import app.chart.LayoutEnums;

import java.util.ArrayList;

/**
 * The parameters of a diagram connector (a conn algorithm): the nodes it joins, its arrowhead
 * styles, its dimension and routing (see {@link LayoutEnums}), and the sites it may begin and end
 * at. A begin arrow is drawn only for "arr"; an end arrow for "arr" and "auto".
 */
public class ConnectorProps implements ArrowFlags {
    public String srcNode;
    public String dstNode;
    public int beginStyle = 1;
    public int endStyle = 1;
    public int dim = 1;
    public int routing = 3;
    public final ArrayList<Integer> beginPoints;
    public final ArrayList<Integer> endPoints;
    public ExtensionList extensions;

    /** @param capacity the room each site list starts with */
    public ConnectorProps(int capacity) {
        beginPoints = new ArrayList<>(capacity);
        endPoints = new ArrayList<>(capacity);
    }

    /** Fills points with the sites that the attribute lists (space-separated), none without it. */
    public static void readPoints(AttributeMap<String> attributes, String name, ArrayList<Integer> points) {
        points.clear();
        String value = attributes.get(name);
        if (value != null) {
            for (String site : value.trim().split("\\s+")) {
                points.add(LayoutEnums.CONNECTOR_POINT.parse(site, 0));
            }
        }
    }

    /** @return whether the connector is a line (1D) rather than a shape */
    public boolean isPlain() {
        return dim == 0;
    }

    @Override
    public boolean hasLeft() {
        return beginStyle == 0;
    }

    @Override
    public boolean hasRight() {
        return endStyle != 2;
    }
}
