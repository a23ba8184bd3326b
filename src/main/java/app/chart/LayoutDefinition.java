package app.chart;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A SmartArt layout definition (dgm:layoutDef), with the relationship id it was loaded from.
 */
public class LayoutDefinition {
    public final String relationshipId;
    public String uniqueId;
    public String minVersion;
    public String defaultStyle;
    public DiagramCategory[] categories;
    public SampleData sampleData;
    public SampleData styleData;
    public SampleData colorData;
    public Node layoutNode;
    public ExtensionList extensions;
    public LocalizedText[] titles;
    public LocalizedText[] descriptions;

    public LayoutDefinition(String relationshipId) {
        this.relationshipId = relationshipId;
    }

    /** Sample data shown for the layout: a data model, or the default one. */
    public static final class SampleData {
        public boolean useDefault;
        public DiagramDataModel dataModel;
    }

    /**
     * An element of the layout tree (layoutNode, alg, param, shape, presOf, constrLst, constr,
     * ruleLst, forEach, choose, if, else, varLst, ...) with its attributes and children in order.
     */
    public static final class Node {
        public String tag;
        public final LinkedHashMap<String, String> attributes = new LinkedHashMap<>();
        public final ArrayList<Node> children = new ArrayList<>();
    }
}
