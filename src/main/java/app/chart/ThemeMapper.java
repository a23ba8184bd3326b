package app.chart;

/**
 * Resolves theme references against a theme.
 */
public final class ThemeMapper {

    /** Replaces each theme font of the properties with the font the theme gives it. */
    public static void remap(ChartTheme theme, TextProperties properties) {
        for (int key : TextProperties.fontKeys) {
            Object font = properties.get(key);
            if (font instanceof FontRef && ((FontRef) font).isThemed() && theme.fonts.containsKey(((FontRef) font).key())) {
                properties.set(key, FontRef.of(theme.fonts.get(((FontRef) font).key())));
            }
        }
    }
}
