package app.chart;

import app.core.NamedTable;

import java.util.Collection;
import java.util.HashSet;

/**
 * An import of shapes from a source document into a target document.
 */
public class ConversionContext {
    public final ChartDocument source;
    public final ChartDocument target;
    /** The shapes imported: a shape inside one of them comes along with it. */
    public final Collection<ShapeElement> scope = new HashSet<>();
    /** Theme font names ("+mn-lt") to the font names they become. */
    public final NamedTable<String> fontMap = new NamedTable<>(false);
    /** Whether text takes the target theme's fonts where it names none. */
    public boolean applyFontDefaults;

    public ConversionContext(ChartDocument source, ChartDocument target) {
        this.source = source;
        this.target = target;
    }

    /** @return whether the documents have different themes, so theme references must be resolved */
    public boolean remapsTheme() {
        return source.theme() != target.theme();
    }
}
