package app.chart;

/**
 * A style: text, spacing, other data, and the target it styles.
 */
public class StyleEntry {
    public final TextSpec text;
    public final Spacing spacing;
    public final Object data;
    public final Target target = new Target();

    public StyleEntry(TextSpec text) {
        this(text, null, null);
    }

    public StyleEntry(Spacing spacing) {
        this(null, spacing, null);
    }

    public StyleEntry(TextSpec text, Spacing spacing, Object data) {
        this.text = text;
        this.spacing = spacing;
        this.data = data;
    }

    /** @return a copy with every length in pixels at scale */
    public StyleEntry resolve(double scale) {
        return new StyleEntry(text == null ? null : text.resolve(scale),
                spacing == null ? null : spacing.resolve(scale), data);
    }

    /** What an entry styles: a series, whose style index picks its colour. */
    public static final class Target {
        private final Style style = new Style();

        public Style style() {
            return style;
        }
    }

    public static final class Style {
        public int index;

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
