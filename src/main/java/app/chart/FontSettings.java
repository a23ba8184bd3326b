package app.chart;

import app.core.FontProvider;
import app.core.FontSource;

/**
 * Font settings of a save.
 */
public class FontSettings {

    /** @return a provider of the source's fonts; embedded tells whether the fonts go into the output */
    public FontProvider createFontProvider(FontSource source, boolean embedded) {
        return new FontProvider(source, embedded);
    }
}
