package app.chart;

/**
 * A DrawingML colour as written: its kind (srgbClr, schemeClr, ...), its value and its modifiers.
 * As a ShapeColor it holds the RGB colour or the scheme name, with its alpha, shade and tint.
 */
public class ColorValue extends ShapeColor {
    /** The element's local name. */
    public String type;
    /** The val attribute; for scrgbClr "r g b", for hslClr "hue sat lum". */
    public String value;
    /** For sysClr: the last computed RGB (lastClr), else null. */
    public String lastColor;
    public Modifier[] modifiers;

    /**
     * @return the colour as property maps hold it: the scheme name, else the RGB colour with its
     *     modifiers applied; null when neither is known
     */
    public Object toColor() {
        return scheme != null ? scheme : color == null ? null : resolve(null, null);
    }

    /** A colour modifier (lumMod, alpha, tint, ...) with its value (0 when it has none). */
    public static final class Modifier {
        public String name;
        public int value;
    }
}
