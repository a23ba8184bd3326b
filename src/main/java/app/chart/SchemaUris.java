package app.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * Namespace and relationship-type URIs of OOXML, transitional and strict, behind the indexes the
 * readers use.
 */
public final class SchemaUris {
    /** Relationship-type names under the office-document prefixes, in the order of their indexes. */
    private static final String[] RELATIONSHIP_NAMES = {"officeDocument", "image", "hyperlink", "chart",
            "diagramData", "diagramLayout", "diagramQuickStyle", "diagramColors", "package", "oleObject",
            "drawing", "chartUserShapes"};

    /**
     * @return the URI at index: 22 the chart colour-style and 23 the chart-style relationship type
     *     (Office extensions, one form for both), 28 the chart namespace
     */
    public static String get(int index, boolean strict) {
        switch (index) {
            case 22:
                return "http://schemas.microsoft.com/office/2011/relationships/chartColorStyle";
            case 23:
                return "http://schemas.microsoft.com/office/2011/relationships/chartStyle";
            case 28:
                return strict ? "http://purl.oclc.org/ooxml/drawingml/chart" : "http://schemas.openxmlformats.org/drawingml/2006/chart";
            default:
                throw new IllegalArgumentException("No schema URI at " + index);
        }
    }

    /** @return the office-document relationship types (11 is chartUserShapes) */
    public static List<String> relationshipTypes(boolean strict) {
        String prefix = strict ? "http://purl.oclc.org/ooxml/officeDocument/relationships/"
                : "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";
        List<String> types = new ArrayList<>();
        for (String name : RELATIONSHIP_NAMES) {
            types.add(prefix + name);
        }
        return types;
    }
}
