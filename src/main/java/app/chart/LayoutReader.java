package app.chart;

import app.core.ChunkNameSet;

/**
 * Reads the content of a SmartArt layout part through the context's current reader.
 */
public class LayoutReader {
    public static final ChunkNameSet TAGS = new ChunkNameSet("title", "desc", "catLst", "sampData", "styleData",
            "clrData", "layoutNode", "extLst");
    private final SheetParseContext context;

    public LayoutReader(SheetParseContext context) {
        this.context = context;
    }

    /** Reads the current sampData, styleData or clrData element to its end. */
    public LayoutDefinition.SampleData readSampleData() {
        XmlElementReader xml = context.xml;
        LayoutDefinition.SampleData data = new LayoutDefinition.SampleData();
        data.useDefault = TextPropertiesReader.readBoolean(xml, "useDef", false);
        String parent = xml.getName();
        while (xml.nextChild(parent, 0)) {
            if (xml.getName().equals("dataModel")) {
                data.dataModel = DiagramDataReader.read(context);
            }
        }
        return data;
    }

    /** Reads the current element and all it holds as a layout tree, to its end. */
    public LayoutDefinition.Node readLayoutNode() {
        XmlElementReader xml = context.xml;
        LayoutDefinition.Node node = new LayoutDefinition.Node();
        node.tag = xml.getName();
        while (xml.nextAttribute()) {
            node.attributes.put(xml.getName(), xml.getValue());
        }
        while (xml.nextChild(node.tag, 0)) {
            node.children.add(readLayoutNode());
        }
        return node;
    }
}
