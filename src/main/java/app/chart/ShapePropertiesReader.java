/*
 * Reads a shape-properties element child by child into a ShapeProperties map and returns its
 * geometry. read dispatches each child by name: xfrm goes to readFrame, fills set FILL_COLOR, ln
 * goes to readLine, and unknown children are skipped. readFrame and readLine store their
 * attributes first and then walk their own children. Colours from solidFill come through
 * readFillColor.
 */
package app.chart;

import app.core.RgbColor;

/**
 * Reads shape properties (spPr, grpSpPr): the frame, geometry, fill and outline. Colours are
 * kept as ColorValue.toColor gives them; the outline width in points.
 */
public final class ShapePropertiesReader {

    /**
     * Reads the current element to its end into the properties.
     * @return the geometry: the preset name, a CustomGeometry, or null when none is given
     */
    public static Object read(SheetParseContext context, ShapeProperties properties) {
        XmlElementReader xml = context.xml;
        Object geometry = null;
        // The element's own name bounds the loop, so nextChild stops at the end of this element.
        String parent = xml.getName();
        while (xml.nextChild(parent, 0)) {
            switch (xml.getName()) {
                case "xfrm":
                    readFrame(context, properties);
                    break;
                case "prstGeom":
                    // A prstGeom without prst counts as "rect". When several geometry elements
                    // appear, the last one read wins.
                    geometry = xml.getAttribute("prst", "rect");
                    break;
                case "custGeom":
                    geometry = new CustomGeometry();
                    break;
                case "noFill":
                    // NONE records an explicit no-fill, which differs from a missing FILL_COLOR
                    // key.
                    properties.set(ShapeProperties.FILL_COLOR, RgbColor.NONE);
                    break;
                case "solidFill":
                    properties.set(ShapeProperties.FILL_COLOR, readFillColor(context));
                    break;
                case "ln":
                    readLine(context, properties);
                    break;
                default:
                    xml.skipElement();
            }
        }
        return geometry;
    }

    /** Reads the current xfrm element (off, ext, chOff, chExt, rot, flips) to its end. */
    static void readFrame(SheetParseContext context, ShapeProperties properties) {
        XmlElementReader xml = context.xml;
        Frame frame = new Frame();
        // Rotation and flips are read before the first nextChild, while the reader still sits on
        // xfrm itself. A missing flip is stored as false.
        frame.rotation = Angle.of(xml.getIntAttribute("rot", 0));
        properties.set(ShapeProperties.FLIP_H, TextPropertiesReader.readBoolean(xml, "flipH", false));
        properties.set(ShapeProperties.FLIP_V, TextPropertiesReader.readBoolean(xml, "flipV", false));
        // The frame is stored before its children are read, and the children then fill in this
        // same object.
        properties.set(ShapeProperties.FRAME, frame);
        String parent = xml.getName();
        while (xml.nextChild(parent, 0)) {
            String name = xml.getName();
            Frame target = frame;
            // Names starting with "ch" (chOff, chExt) target the child frame, which is created on
            // the first of them and reused by the other.
            if (name.startsWith("ch")) {
                target = (Frame) properties.get(ShapeProperties.CHILD_FRAME);
                if (target == null) {
                    properties.set(ShapeProperties.CHILD_FRAME, target = new Frame());
                }
            }
            // Suffixes pick the field: off and chOff end in "ff" and set the position, while ext
            // and chExt end in "xt" and set the size.
            if (name.endsWith("ff")) {
                target.x = xml.getLengthAttribute("x", context.options);
                target.y = xml.getLengthAttribute("y", context.options);
            } else if (name.endsWith("xt")) {
                target.width = xml.getLengthAttribute("cx", context.options);
                target.height = xml.getLengthAttribute("cy", context.options);
            }
        }
    }

    private static void readLine(SheetParseContext context, ShapeProperties properties) {
        XmlElementReader xml = context.xml;
        if (xml.getAttribute("w", null) != null) {
            // Dividing by 12700 converts EMU to points, so a width of 25400 gives 2.
            properties.set(ShapeProperties.LINE_WIDTH, xml.getLengthAttribute("w", context.options) / 12700f);
        }
        if (xml.getAttribute("cap", null) != null) {
            properties.set(ShapeProperties.LINE_CAP, xml.getAttribute("cap", null));
        }
        while (xml.nextChild("ln", 0)) {
            switch (xml.getName()) {
                case "noFill":
                    properties.set(ShapeProperties.LINE_COLOR, RgbColor.NONE);
                    break;
                case "solidFill":
                    properties.set(ShapeProperties.LINE_COLOR, readFillColor(context));
                    break;
                case "prstDash":
                    properties.set(ShapeProperties.LINE_DASH, xml.getAttribute("val", "solid"));
                    break;
                case "round":
                case "bevel":
                case "miter":
                    // The join is stored as the element's own name: round, bevel or miter.
                    properties.set(ShapeProperties.LINE_JOIN, xml.getName());
                    break;
                default:
                    xml.skipElement();
            }
        }
    }

    private static Object readFillColor(SheetParseContext context) {
        ColorValue color = ColorReader.readChildColor(context.xml, context.options);
        // With no colour child this yields null, and the caller sets that null as the value.
        return color == null ? null : color.toColor();
    }
}
