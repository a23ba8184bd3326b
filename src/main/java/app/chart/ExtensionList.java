package app.chart;

import java.util.LinkedHashMap;

/**
 * The extensions of an element (extLst) that a reader knows, by their URI.
 */
public class ExtensionList {
    public final LinkedHashMap<String, Object> extensions = new LinkedHashMap<>();

    /** @return the extension of that URI, null if there is none */
    public Object find(String uri) {
        return extensions.get(uri);
    }
}
