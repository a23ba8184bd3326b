package app.chart;

/**
 * Text run and paragraph properties by key. Font keys hold {@link FontRef}s.
 */
public class TextProperties extends PropertyMap {
    /** The fonts: latin, east asian, complex script. */
    public static final int[] fontKeys = {160, 170, 180};
    /** The keys whose values a text passes on to the text inside it; not the fonts, which themes resolve. */
    public static final int[] inheritedKeys = {100, 110, 120, 130, 190, 350, 1020};
}
