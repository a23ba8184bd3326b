package app.chart;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The shape styles of a document, and the defaults that apply where no style does.
 */
public class StyleCollection {
    public final ArrayList<StylePair> styles = new ArrayList<>();
    public final TextProperties defaultText = new TextProperties();
    public final ShapeProperties defaultShape = new ShapeProperties();

    /** @return the style with the id; when there is none, a new one with create, else null */
    public StylePair getStyle(int id, boolean create) {
        for (StylePair style : styles) {
            if (style.id == id) {
                return style;
            }
        }
        StylePair style = create ? StylePair.create(id) : null;
        if (style != null) {
            styles.add(style);
        }
        return style;
    }

    /** @return the style named as style (a style of the context's other document), null if none */
    public StylePair match(ConversionContext context, StylePair style) {
        for (StylePair candidate : styles) {
            if (Objects.equals(candidate.name, style.name)) {
                return candidate;
            }
        }
        return null;
    }
}
