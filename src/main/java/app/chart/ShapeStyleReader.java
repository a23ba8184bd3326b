/*
 * Reads a shape style element into a ShapeStyle. Each child names one reference: lnRef, fillRef
 * and effectRef share readReference, while fontRef builds its own FontReference with a parsed font
 * index. Children with other names are passed to ParseWarnings.skipUnexpected, and a repeated
 * child overwrites the earlier one.
 */
package app.chart;

/**
 * Reads a shape style (a:style and the same form in other namespaces).
 */
public final class ShapeStyleReader {

    /** Reads the current style element to its end. */
    public static ShapeStyle read(XmlElementReader xml, ParseOptions options) {
        ShapeStyle style = new ShapeStyle();
        // The name is taken before the loop, since getName gives each child's name once nextChild
        // has moved onto it.
        String parent = xml.getName();
        while (xml.nextChild(parent, 0)) {
            switch (xml.getName()) {
                case "lnRef":
                    style.lineReference = readReference(xml, options);
                    break;
                case "fillRef":
                    style.fillReference = readReference(xml, options);
                    break;
                case "effectRef":
                    style.effectReference = readReference(xml, options);
                    break;
                case "fontRef": {
                    FontReference font = new FontReference();
                    font.index = ValueMaps.FONT_INDEX.parse(xml.getAttribute("idx", ""), 0);
                    font.colorAttributes = ChartStyleReader.readColorAttributes(xml);
                    font.color = ColorReader.readChildColor(xml, options);
                    style.fontReference = font;
                    break;
                }
                default:
                    ParseWarnings.skipUnexpected(xml);
            }
        }
        return style;
    }

    /** Reads the current style-matrix reference (idx, mods and a colour) to its end. */
    static StyleReference readReference(XmlElementReader xml, ParseOptions options) {
        StyleReference reference = new StyleReference();
        // A missing idx gives 0; the colour attributes and the child colour are read from the same
        // element.
        reference.index = xml.getIntAttribute("idx", 0);
        reference.modifiers = ChartStyleReader.readColorAttributes(xml);
        reference.color = ColorReader.readChildColor(xml, options);
        return reference;
    }
}
