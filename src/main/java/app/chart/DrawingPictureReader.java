/*
 * Reads a picture element's children into a new DrawingPicture: the blip's image id, the shape
 * properties and geometry, the style, and any other child as non-visual properties. It then loads
 * the image part the id points to, adds the picture to the context's current container and returns
 * it.
 */
package app.chart;

/**
 * Reads a DrawingML picture (pic) and adds it to the context's current container.
 */
public final class DrawingPictureReader {

    /** Reads the current pic element to its end. */
    public static DrawingContainer readPicture(SheetParseContext context) {
        XmlElementReader xml = context.xml;
        DrawingPicture picture = new DrawingPicture();
        // The name is taken before the loop because getName changes as each child is read.
        String parent = xml.getName();
        while (xml.nextChild(parent, 0)) {
            switch (xml.getName()) {
                case "blipFill":
                    while (xml.nextChild("blipFill", 0)) {
                        if (xml.getName().equals("blip")) {
                            // Embed wins; link is read only as the fallback when embed is absent.
                            picture.imageId = xml.getAttribute("embed", xml.getAttribute("link", null));
                        }
                    }
                    break;
                case "spPr":
                    picture.geometry = ShapePropertiesReader.read(context, picture.shapeProperties);
                    break;
                case "style":
                    picture.shapeStyle = ShapeStyleReader.read(xml, context.options);
                    break;
                default:
                    ShapeReader.readNonVisual(xml, picture);
            }
        }
        // The part lookup is skipped when neither attribute gave text, leaving image unset.
        if (TextChecks.hasText(picture.imageId)) {
            picture.image = context.getPart(context.getTargetPath(picture.imageId));
        }
        context.currentContainer.addChild(picture);
        return picture;
    }
}
