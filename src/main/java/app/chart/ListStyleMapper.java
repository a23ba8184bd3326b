/*
 * Turns an HTML list element's type attribute into CSS declarations. Every call adds display and
 * text-align, followed by a list-style-type chosen from the position of the type in listTypes.
 */
package app.chart;

import app.core.ChunkNameSet;
import app.core.StringMatcher;

public final class ListStyleMapper extends ElementStyler
{
    public ListStyleMapper()
    {
    }

    @Override public final void applyListStyle(HtmlElement attrs, CssDeclarations props)
    {
        CssProperty prop;
        prop = new CssProperty("display", CssValues.LIST_DISPLAY, (byte) 0);
        props.add(prop);

        prop = new CssProperty("text-align", CssValues.LIST_TEXT_ALIGN, (byte) 0);
        props.add(prop);

        // A missing attribute gives an empty type, which matches no position, so no
        // list-style-type is added.
        String listType = attrs.getAttribute("type", "");
        // Positions 0 to 4 are the ordered types, matched as given so that "a" and "A" stay
        // distinct; for example, "i" is at position 3, giving lower-roman.
        switch (listTypes.indexOf(listType)) {
        case 0:
            prop = new CssProperty("list-style-type", CssValues.DECIMAL, (byte) 0);
            props.add(prop);
            break;
        case 1:
            prop = new CssProperty("list-style-type", CssValues.LOWER_ALPHA, (byte) 0);
            props.add(prop);
            break;
        case 2:
            prop = new CssProperty("list-style-type", CssValues.UPPER_ALPHA, (byte) 0);
            props.add(prop);
            break;
        case 3:
            prop = new CssProperty("list-style-type", CssValues.LOWER_ROMAN, (byte) 0);
            props.add(prop);
            break;
        case 4:
            prop = new CssProperty("list-style-type", CssValues.UPPER_ROMAN, (byte) 0);
            props.add(prop);
            break;
        default:
            break;
        }

        // Checking the unordered list style type.
        switch (listTypes.indexOf(StringMatcher.toLower(listType))) {
        case 5:
            prop = new CssProperty("list-style-type", CssValues.DISC, (byte) 0);
            props.add(prop);
            break;
        case 6:
            prop = new CssProperty("list-style-type", CssValues.CIRCLE, (byte) 0);
            props.add(prop);
            break;
        case 7:
            prop = new CssProperty("list-style-type", CssValues.SQUARE, (byte) 0);
            props.add(prop);
            break;
        default:
            break;
        }
    }

    /**
     * The switch cases depend on this order, so entries must not be reordered.
     */
    public static final ChunkNameSet listTypes = new ChunkNameSet(
        "1", "a", "A", "i", "I",
        "disc", "circle", "square");
}
