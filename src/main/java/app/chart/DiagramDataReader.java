/*
 * Reads a SmartArt dataModel element from the context's XML reader into a DiagramDataModel and
 * consumes the element to its end. The read method walks the point list, the connection list and
 * the extension list. It hands each point to readPoint and fills connections inline from their
 * attributes. Unknown children at either level are skipped, so the reader always moves past every
 * child it meets.
 */
package app.chart;

/**
 * Reads a SmartArt data model.
 */
public final class DiagramDataReader {

    /** Reads the current dataModel element to its end. */
    public static DiagramDataModel read(SheetParseContext context) {
        XmlElementReader xml = context.xml;
        DiagramDataModel model = new DiagramDataModel();
        // The loop runs until the dataModel end tag, so each branch consumes its whole child
        // before the next call.
        while (xml.nextChild("dataModel", 0)) {
            switch (xml.getName()) {
                case "ptLst":
                    while (xml.nextChild("ptLst", 0)) {
                        model.points.add(readPoint(context));
                    }
                    break;
                case "cxnLst":
                    while (xml.nextChild("cxnLst", 0)) {
                        DiagramDataModel.Connection connection = new DiagramDataModel.Connection();
                        connection.modelId = xml.getAttribute("modelId", "");
                        // A missing type keeps the Connection default, parOf. Missing ids become
                        // empty strings, and missing transition ids stay null.
                        connection.type = xml.getAttribute("type", connection.type);
                        connection.sourceId = xml.getAttribute("srcId", "");
                        connection.destinationId = xml.getAttribute("destId", "");
                        // Missing srcOrd and destOrd attributes read as 0.
                        connection.sourceOrder = xml.getIntAttribute("srcOrd", 0);
                        connection.destinationOrder = xml.getIntAttribute("destOrd", 0);
                        connection.parentTransitionId = xml.getAttribute("parTransId", null);
                        connection.siblingTransitionId = xml.getAttribute("sibTransId", null);
                        model.connections.add(connection);
                    }
                    break;
                case "extLst":
                    // The field is assigned, so a later extLst replaces an earlier one.
                    model.extensions = ExtensionListReader.read(context);
                    break;
                default:
                    xml.skipElement();
            }
        }
        return model;
    }

    private static DiagramDataModel.Point readPoint(SheetParseContext context) {
        XmlElementReader xml = context.xml;
        DiagramDataModel.Point point = new DiagramDataModel.Point();
        point.modelId = xml.getAttribute("modelId", "");
        point.type = xml.getAttribute("type", point.type);
        point.connectionId = xml.getAttribute("cxnId", null);
        // The name is captured before the loop because getName reports the current child once
        // nextChild moves into it.
        String parent = xml.getName();
        while (xml.nextChild(parent, 0)) {
            switch (xml.getName()) {
                case "prSet":
                    // Only the presName and presStyleLbl attributes are kept; skipElement then
                    // consumes the rest of prSet.
                    point.presentationName = xml.getAttribute("presName", null);
                    point.presentationStyleLabel = xml.getAttribute("presStyleLbl", null);
                    xml.skipElement();
                    break;
                case "spPr":
                    // A new ShapeProperties is made only when spPr is present, so a point without
                    // one keeps null properties.
                    ShapePropertiesReader.read(context, point.properties = new ShapeProperties());
                    break;
                case "t":
                    point.text = TextPropertiesReader.readPlainText(xml);
                    break;
                default:
                    xml.skipElement();
            }
        }
        return point;
    }
}
