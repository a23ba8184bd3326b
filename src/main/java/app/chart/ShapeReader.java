/*
 * Builds a ShapeElement from the children of a shape element and adds it to the context's current
 * container. Properties, style, body properties and text are each read by their own helper. Every
 * other child goes to readNonVisual, which reads a cNvPr at the top level or recurses into it from
 * a wrapper.
 */
package app.chart;

/**
 * Reads a DrawingML shape (sp, wsp, cxnSp) and adds it to the context's current container.
 */
public final class ShapeReader {

    /** Reads the current shape element to its end. */
    public static DrawingContainer readShape(SheetParseContext context) {
        XmlElementReader xml = context.xml;
        ShapeElement shape = new ShapeElement();
        String parent = xml.getName();
        while (xml.nextChild(parent, 0)) {
            switch (xml.getName()) {
                case "spPr":
                    // The properties go into the shape's existing map, and the returned geometry
                    // replaces any earlier one.
                    shape.geometry = ShapePropertiesReader.read(context, shape.shapeProperties);
                    break;
                case "style":
                    shape.shapeStyle = ShapeStyleReader.read(xml, context.options);
                    break;
                case "txBody":
                    readTextBody(context, shape);
                    break;
                case "bodyPr":
                    TextPropertiesReader.readBodyProperties(context, shape.bodyProperties = new BodyProperties(), context.options);
                    break;
                case "txbx":
                    shape.text = TextPropertiesReader.readPlainText(xml);
                    break;
                default:
                    // Unmatched children such as nvSpPr land here, and readNonVisual reads them to
                    // their end.
                    readNonVisual(xml, shape);
            }
        }
        // The shape joins the container only after its whole element is read, so the container
        // receives it complete.
        context.currentContainer.addChild(shape);
        return shape;
    }

    /**
     * Reads the current element to its end: a cNvPr gives the object's id, name and description;
     * in other elements (nvSpPr, nvPicPr, ...) the cNvPr child does.
     */
    static void readNonVisual(XmlElementReader xml, DrawingContainer object) {
        String name = xml.getName();
        if (name.equals("cNvPr")) {
            object.id = xml.getIntAttribute("id", 0);
            object.name = xml.getAttribute("name", "");
            object.description = xml.getAttribute("descr", null);
            xml.skipElement();
            return;
        }
        // Inside a wrapper such as nvSpPr, each cNvPr child is read by recursion.
        while (xml.nextChild(name, 0)) {
            if (xml.getName().equals("cNvPr")) {
                readNonVisual(xml, object);
            }
        }
    }

    private static void readTextBody(SheetParseContext context, ShapeElement shape) {
        XmlElementReader xml = context.xml;
        StringBuilder text = new StringBuilder();
        int paragraphs = 0;
        String parent = xml.getName();
        while (xml.nextChild(parent, 0)) {
            if (xml.getName().equals("bodyPr")) {
                TextPropertiesReader.readBodyProperties(context, shape.bodyProperties = new BodyProperties(), context.options);
            } else if (xml.getName().equals("p")) {
                // Each paragraph but the first is preceded by a newline, so paragraphs "a" and "b"
                // give "a\nb".
                text.append(paragraphs++ > 0 ? "\n" : "").append(TextPropertiesReader.readPlainText(xml));
            }
        }
        // A body with no paragraphs leaves any text set earlier, for example by a txbx child,
        // untouched.
        if (paragraphs > 0) {
            shape.text = text.toString();
        }
    }
}
