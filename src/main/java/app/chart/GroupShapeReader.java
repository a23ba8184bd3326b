package app.chart;

/**
 * Reads groups and canvases of DrawingML objects. A group is added to the context's current
 * container and is the current container while its children are read.
 */
public final class GroupShapeReader {
    /** The kind a group's container is closed with. */
    public static final int GROUP = 17;

    /** Reads the current group element (grpSp, wgp, spTree) to its end. */
    public static DrawingGroup readGroup(SheetParseContext context) {
        return read(context, context.xml.getName());
    }

    /** Reads the current lockedCanvas or wpc element, named tag, to its end as a group. */
    public static DrawingContainer readCanvas(SheetParseContext context, String tag) {
        return read(context, tag);
    }

    private static DrawingGroup read(SheetParseContext context, String tag) {
        XmlElementReader xml = context.xml;
        DrawingGroup group = new DrawingGroup();
        context.currentContainer.addChild(group);
        context.currentContainer = group;
        while (xml.nextChild(tag, 0)) {
            String name = xml.getName();
            if (name.equals("grpSpPr")) {
                ShapePropertiesReader.read(context, group.shapeProperties);
            } else if (name.startsWith("nv") || name.startsWith("cNv")) {
                ShapeReader.readNonVisual(xml, group);
            } else if (!name.equals("bg") && !name.equals("whole")) {
                DrawingContainer child = readChild(context);
                if (child instanceof ShapeElement) {
                    ((ShapeElement) child).parent = group;
                }
            }
        }
        context.popContainer(GROUP);
        return group;
    }

    /**
     * Reads the current drawing object (shape, connector, picture, group, graphic frame or content
     * part) to its end, to the current container.
     * @return the object; null for another element, which is warned of and skipped
     */
    public static DrawingContainer readChild(SheetParseContext context) {
        XmlElementReader xml = context.xml;
        switch (xml.getName()) {
            case "sp":
            case "wsp":
            case "cxnSp":
                return ShapeReader.readShape(context);
            case "grpSp":
            case "wgp":
                return readGroup(context);
            case "pic":
                return DrawingPictureReader.readPicture(context);
            case "contentPart":
                return ContentPartReader.read(context);
            case "graphicFrame": {
                DrawingContainer frame = null;
                while (xml.nextChild("graphicFrame", 0)) {
                    if (xml.getName().equals("graphic")) {
                        frame = GraphicFrameReader.parseGraphicFrame(context);
                    }
                }
                return frame;
            }
            default:
                ParseWarnings.skipUnexpected(xml);
                return null;
        }
    }
}
