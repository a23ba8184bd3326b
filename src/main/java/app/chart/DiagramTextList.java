package app.chart;

import java.util.ArrayList;

/**
 * Collects the titles or descriptions of a diagram definition.
 */
public final class DiagramTextList {

    /** Reads the current title or desc element into the list. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void readInto(XmlElementReader xml, ArrayList texts) {
        texts.add(DiagramTextReader.readText(xml));
    }
}
