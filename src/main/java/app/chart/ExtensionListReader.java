package app.chart;

/**
 * Reads an extension list (extLst). Known extensions are kept; others are skipped.
 */
public final class ExtensionListReader {
    /** The URI of the SmartArt data-model extension naming the diagram's drawing part. */
    static final String DIAGRAM_DRAWING = "http://schemas.microsoft.com/office/drawing/2008/diagram";

    /** Reads the current extLst element to its end. */
    public static ExtensionList read(SheetParseContext context) {
        PartXmlReader xml = context.xml;
        ExtensionList list = new ExtensionList();
        while (xml.nextChild("extLst", 0)) {
            if (!"ext".equals(xml.getName())) {
                ParseWarnings.skipUnexpected(xml);
                continue;
            }
            String uri = xml.getAttribute("uri", "");
            while (xml.nextChild("ext", 0)) {
                if (uri.equals(DIAGRAM_DRAWING) && "dataModelExt".equals(xml.getName())) {
                    DataModelExtension extension = new DataModelExtension();
                    extension.relationshipId = xml.getAttribute("relId", "");
                    extension.minVersion = xml.getAttribute("minVer", "");
                    list.extensions.put(uri, extension);
                }
            }
        }
        return list;
    }
}
