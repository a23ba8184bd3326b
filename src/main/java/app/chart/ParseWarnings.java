package app.chart;

import app.core.StringMatcher;

/**
 * Warnings about elements and attributes a reader does not expect.
 */
public final class ParseWarnings {

    /** Warns of the reader's current element or attribute. */
    public static void reportUnexpected(XmlElementReader xml) {
        xml.reportIssue(16777216, 2, StringMatcher.format("Tag or attribute with name '{0}' is unexpected.", xml.getName()));
    }

    /** Warns of the current element and skips it. */
    public static void skipUnexpected(XmlElementReader xml) {
        reportUnexpected(xml);
        xml.skipElement();
    }
}
