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

    /** @return the extensions among the attributes: those named by an extension URI, a braced GUID */
    public static ExtensionList read(app.core.AttributeMap<String> attributes) {
        ExtensionList list = new ExtensionList();
        for (int i = 0; i < attributes.size(); i++) {
            String name = attributes.nameAt(i);
            if (name.startsWith("{")) {
                list.extensions.put(name, attributes.get(name));
            }
        }
        return list;
    }
}
