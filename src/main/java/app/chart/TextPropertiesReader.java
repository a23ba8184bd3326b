/*
 * Reads DrawingML run and body properties from the current element of a SheetParseContext, and
 * flattens text bodies to plain strings. Each attribute read falls back to the value already in
 * the properties object, so reading another element into the same object changes only what that
 * element states. Child elements are visited with nextChild under the element's own name, and
 * unknown ones are skipped so the reader ends on the element's end.
 */
package app.chart;

/**
 * Reads DrawingML text properties and the plain text of text bodies.
 */
public final class TextPropertiesReader {

    /** Reads the current run-properties element to its end. */
    public static void readCharacterProperties(CharacterProperties properties, SheetParseContext context) {
        XmlElementReader xml = context.xml;
        properties.size = xml.getIntAttribute("sz", properties.size);
        properties.bold = readBoolean(xml, "b", properties.bold);
        properties.italic = readBoolean(xml, "i", properties.italic);
        // Underline, strike and cap are kept as their raw attribute strings.
        properties.underline = xml.getAttribute("u", properties.underline);
        properties.strike = xml.getAttribute("strike", properties.strike);
        properties.capitals = xml.getAttribute("cap", properties.capitals);
        properties.language = xml.getAttribute("lang", properties.language);
        properties.baseline = ColorReader.readPercent(xml, "baseline", properties.baseline);
        properties.spacing = xml.getIntAttribute("spc", properties.spacing);
        String parent = xml.getName();
        while (xml.nextChild(parent, 0)) {
            switch (xml.getName()) {
                case "solidFill":
                    // The colour is read from the solidFill's own child; other fill kinds fall
                    // through to skipElement.
                    properties.color = ColorReader.readChildColor(xml, context.options);
                    break;
                case "latin":
                    // A font element without a typeface sets the font to null, dropping any
                    // earlier one.
                    properties.latinFont = xml.getAttribute("typeface", null);
                    break;
                case "ea":
                    properties.eastAsianFont = xml.getAttribute("typeface", null);
                    break;
                case "cs":
                    properties.complexScriptFont = xml.getAttribute("typeface", null);
                    break;
                default:
                    xml.skipElement();
            }
        }
    }

    /** Reads the current bodyPr element to its end. */
    public static void readBodyProperties(SheetParseContext context, BodyProperties properties, ParseOptions options) {
        XmlElementReader xml = context.xml;
        properties.rotation = xml.getIntAttribute("rot", properties.rotation);
        properties.vertical = xml.getAttribute("vert", properties.vertical);
        properties.wrap = xml.getAttribute("wrap", properties.wrap);
        properties.anchor = xml.getAttribute("anchor", properties.anchor);
        properties.anchorCenter = readBoolean(xml, "anchorCtr", properties.anchorCenter);
        properties.leftInset = readLength(xml, "lIns", properties.leftInset, options);
        properties.topInset = readLength(xml, "tIns", properties.topInset, options);
        properties.rightInset = readLength(xml, "rIns", properties.rightInset, options);
        properties.bottomInset = readLength(xml, "bIns", properties.bottomInset, options);
        String parent = xml.getName();
        while (xml.nextChild(parent, 0)) {
            String name = xml.getName();
            // Only the autofit element's name is kept; its attributes and children are skipped.
            if (name.equals("noAutofit") || name.equals("normAutofit") || name.equals("spAutoFit")) {
                properties.autoFit = name;
                xml.skipElement();
            } else if (name.equals("scene3d")) {
                // The scene and 3-D shape readers take the whole context and read the element
                // themselves, so no skip follows.
                properties.scene = Drawing3dReader.readScene(context, options);
            } else if (name.equals("sp3d")) {
                properties.shape3d = Drawing3dReader.readShape3d(context, options);
            } else {
                xml.skipElement();
            }
        }
    }

    /**
     * Reads the current element to its end and gives the text of its t and v elements, a line
     * break between paragraphs and for each br.
     */
    public static String readPlainText(XmlElementReader xml) {
        StringBuilder text = new StringBuilder();
        appendText(xml, text);
        return text.toString();
    }

    /**
     * Walks the tree depth-first: t and v add their text, br adds a newline, and any other element
     * is descended into.
     */
    private static void appendText(XmlElementReader xml, StringBuilder text) {
        String parent = xml.getName();
        while (xml.nextChild(parent, 0)) {
            String name = xml.getName();
            if (name.equals("t") || name.equals("v")) {
                text.append(xml.readText());
            } else if (name.equals("br")) {
                text.append('\n');
            } else {
                // A newline goes before each p only once some text exists, so two paragraphs "a"
                // and "b" give "a\nb" with no leading break.
                if (name.equals("p") && text.length() > 0) {
                    text.append('\n');
                }
                appendText(xml, text);
            }
        }
    }

    /** @return an xsd:boolean attribute, def when it is missing */
    static Boolean readBoolean(XmlElementReader xml, String name, Boolean def) {
        String value = xml.getAttribute(name, null);
        // Only "1" and "true" give true; any other present value, such as "0", gives false.
        return value == null ? def : Boolean.valueOf(value.equals("1") || value.equals("true"));
    }

    static long readLength(XmlElementReader xml, String name, long def, ParseOptions options) {
        // The attribute is looked up twice: first to test presence, then through
        // getLengthAttribute with the options.
        return xml.getAttribute(name, null) == null ? def : xml.getLengthAttribute(name, options);
    }
}
