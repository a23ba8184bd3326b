package app.chart;

import java.util.ArrayList;

import app.core.ChunkNameSet;

/**
 * Reads DrawingML colours and their modifiers.
 */
public class ColorReader {
    static final ChunkNameSet COLORS = new ChunkNameSet("srgbClr", "scrgbClr", "hslClr", "sysClr", "schemeClr",
            "prstClr", "styleClr");
    static final ChunkNameSet MODIFIERS = new ChunkNameSet("tint", "shade", "comp", "inv", "gray", "alpha",
            "alphaOff", "alphaMod", "hue", "hueOff", "hueMod", "sat", "satOff", "satMod", "lum", "lumOff", "lumMod",
            "red", "redOff", "redMod", "green", "greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma", "invGamma");
    private final XmlElementReader xml;
    private final ParseOptions options;

    public ColorReader(XmlElementReader xml, ParseOptions options) {
        this.xml = xml;
        this.options = options;
    }

    /** Reads the current element's children as modifiers, to its end; other children are warned of. */
    public ColorValue.Modifier[] readModifiers() {
        String parent = xml.getName();
        ArrayList<ColorValue.Modifier> modifiers = new ArrayList<>();
        while (xml.nextChild(parent, 0)) {
            if (!MODIFIERS.contains(xml.getName())) {
                ParseWarnings.skipUnexpected(xml);
                continue;
            }
            ColorValue.Modifier modifier = new ColorValue.Modifier();
            modifier.name = xml.getName();
            modifier.value = readPercent(xml, "val", 0);
            modifiers.add(modifier);
        }
        return modifiers.toArray(new ColorValue.Modifier[0]);
    }

    /**
     * Reads the current element as a colour, to its end.
     * @return null (the element warned of and skipped) when it is no colour
     */
    public static ColorValue readColor(XmlElementReader xml, ParseOptions options) {
        String type = xml.getName();
        if (!COLORS.contains(type)) {
            ParseWarnings.skipUnexpected(xml);
            return null;
        }
        ColorValue color = new ColorValue();
        color.type = type;
        if (type.equals("scrgbClr")) {
            color.value = readPercent(xml, "r", 0) + " " + readPercent(xml, "g", 0) + " " + readPercent(xml, "b", 0);
        } else if (type.equals("hslClr")) {
            color.value = xml.getIntAttribute("hue", 0) + " " + readPercent(xml, "sat", 0) + " " + readPercent(xml, "lum", 0);
        } else {
            color.value = xml.getAttribute("val", "");
            color.lastColor = xml.getAttribute("lastClr", null);
        }
        color.modifiers = new ColorReader(xml, options).readModifiers();
        return color;
    }

    /** Reads the current element's colour child (the last, if several), to the element's end. */
    static ColorValue readChildColor(XmlElementReader xml, ParseOptions options) {
        String parent = xml.getName();
        ColorValue color = null;
        while (xml.nextChild(parent, 0)) {
            ColorValue read = readColor(xml, options);
            color = read != null ? read : color;
        }
        return color;
    }

    /** @return a percentage attribute in 1000ths of a percent (strict documents write "n%"), def when missing */
    static int readPercent(XmlElementReader xml, String name, int def) {
        String value = xml.getAttribute(name, "").trim();
        if (value.endsWith("%")) {
            double percent = NumberParser.parseDouble(value.substring(0, value.length() - 1));
            return Double.isNaN(percent) ? def : (int) Math.round(percent * 1000);
        }
        return xml.getIntAttribute(name, def);
    }
}
