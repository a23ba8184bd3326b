package app.chart;

import java.util.ArrayList;

/**
 * Reads the titles, descriptions and categories of diagram definitions.
 */
public final class DiagramTextReader {

    /** Reads the current title or desc element (lang, val) to its end. */
    public static LocalizedText readText(XmlElementReader xml) {
        LocalizedText text = new LocalizedText();
        text.language = xml.getAttribute("lang", "");
        text.value = xml.getAttribute("val", "");
        xml.skipElement();
        return text;
    }

    /** Reads the current catLst element to its end. */
    public static DiagramCategory[] readCategories(XmlElementReader xml) {
        ArrayList<DiagramCategory> categories = new ArrayList<>();
        while (xml.nextChild("catLst", 0)) {
            if (!xml.getName().equals("cat")) {
                ParseWarnings.skipUnexpected(xml);
                continue;
            }
            DiagramCategory category = new DiagramCategory();
            category.type = xml.getAttribute("type", "");
            category.priority = xml.getIntAttribute("pri", 0);
            categories.add(category);
        }
        return categories.toArray(new DiagramCategory[0]);
    }
}
