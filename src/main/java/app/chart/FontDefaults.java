package app.chart;

/**
 * The theme's body fonts as defaults of text.
 */
public final class FontDefaults {
    private static final String[] MINOR_FONTS = {"+mn-lt", "+mn-ea", "+mn-cs"};

    /** Sets each font the properties lack to the theme's body font of that script. */
    public static void apply(TextProperties properties, ChartTheme theme) {
        for (int i = 0; i < TextProperties.fontKeys.length; i++) {
            String font = theme.fonts.get(MINOR_FONTS[i]);
            if (!properties.has(TextProperties.fontKeys[i]) && font != null) {
                properties.set(TextProperties.fontKeys[i], FontRef.of(font));
            }
        }
    }
}
