package app.chart;

import java.util.HashMap;

/**
 * An element's attributes by name.
 */
public class HtmlAttributes extends HashMap<String, String> {

    /** @return whether both hold the same names with the same values, in any order */
    public boolean sameAs(HtmlAttributes other) {
        return equals(other);
    }
}
