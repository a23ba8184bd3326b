package app.chart;

import app.core.RgbColor;

/**
 * A DrawingML colour as written: its kind (srgbClr, schemeClr, ...), its value and its modifiers.
 */
public class ColorValue {
    /** The element's local name. */
    public String type;
    /** The val attribute; for scrgbClr "r g b", for hslClr "hue sat lum". */
    public String value;
    /** For sysClr: the last computed RGB (lastClr), else null. */
    public String lastColor;
    public Modifier[] modifiers;

    /**
     * @return the colour as property maps hold it: an RgbColor for srgbClr and sysClr (its last
     *     colour), with an alpha modifier applied; the name for schemeClr; else null
     */
    public Object toColor() {
        if (type.equals("schemeClr")) {
            return value;
        }
        String hex = type.equals("srgbClr") ? value : type.equals("sysClr") ? lastColor : null;
        if (hex == null || !hex.matches("[0-9A-Fa-f]{6}")) {
            return null;
        }
        int rgb = Integer.parseInt(hex, 16);
        int alpha = 255;
        for (Modifier modifier : modifiers) {
            if (modifier.name.equals("alpha")) {
                alpha = Math.max(0, Math.min(255, Math.round(modifier.value * 255f / 100000)));
            }
        }
        return new RgbColor(alpha, rgb >> 16, (rgb >> 8) & 0xFF, rgb & 0xFF);
    }

    /** A colour modifier (lumMod, alpha, tint, ...) with its value (0 when it has none). */
    public static final class Modifier {
        public String name;
        public int value;
    }
}
