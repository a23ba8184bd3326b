package app.chart;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Walks an XML element tree through a pull parser: children, attributes and text. Names are
 * local names (without prefix). Faulty XML gives IllegalStateException.
 */
public class XmlElementReader {
    private final XmlPullParser parser;
    private final ParseOptions options;
    /** 2: text of white space only reads as empty. */
    private final int whitespaceHandling;
    private int attribute = -1;

    protected XmlElementReader(XmlPullParser parser, int whitespaceHandling, ParseOptions options) {
        this.parser = parser;
        this.whitespaceHandling = whitespaceHandling;
        this.options = options;
    }

    /** @return the local name of the current attribute while walking attributes, else of the element */
    public String getName() {
        return attribute >= 0 ? parser.getAttributeName(attribute) : parser.getName();
    }

    /** @return the value of the current attribute */
    public String getValue() {
        return parser.getAttributeValue(attribute);
    }

    /** @return the namespace of the current attribute or element */
    public String getNamespaceUri() {
        return attribute >= 0 ? parser.getAttributeNamespace(attribute) : parser.getNamespace();
    }

    /** Moves to the element's next attribute; at the end it is back on the element and returns false. */
    public boolean nextAttribute() {
        if (event() == XmlPullParser.START_TAG && attribute + 1 < parser.getAttributeCount()) {
            attribute++;
            return true;
        }
        attribute = -1;
        return false;
    }

    /** Leaves the attributes for the element they belong to. */
    public void moveToElement() {
        attribute = -1;
    }

    /**
     * Moves to the next child of the element named parent. On that element's start tag it steps
     * in; on a child that was not read it skips it. Returns false on the parent's end tag.
     * @param mode 0, the only mode: direct children
     */
    public boolean nextChild(String parent, int mode) {
        attribute = -1;
        if (event() == XmlPullParser.START_TAG && !parent.equals(parser.getName())) {
            skipElement();
        }
        while (true) {
            int event = next();
            if (event == XmlPullParser.START_TAG) {
                return true;
            }
            if (event == XmlPullParser.END_DOCUMENT || event == XmlPullParser.END_TAG && parent.equals(parser.getName())) {
                return false;
            }
        }
    }

    /** The same as nextChild(parent, 0). */
    public boolean nextChildOf(String parent) {
        return nextChild(parent, 0);
    }

    /** From an element's start tag, moves to its end tag. */
    public void skipElement() {
        attribute = -1;
        if (event() != XmlPullParser.START_TAG) {
            return;
        }
        int depth = parser.getDepth();
        while (!(next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            if (event() == XmlPullParser.END_DOCUMENT) {
                throw new IllegalStateException("The element has no end.");
            }
        }
    }

    /** @return the text of the element, moving to its end tag */
    public String readText() {
        StringBuilder text = new StringBuilder();
        if (event() == XmlPullParser.START_TAG) {
            int depth = parser.getDepth();
            for (int event = next(); !(event == XmlPullParser.END_TAG && parser.getDepth() == depth); event = next()) {
                if (event == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_DOCUMENT) {
                    throw new IllegalStateException("The element has no end.");
                }
            }
        }
        String result = text.toString();
        return whitespaceHandling == 2 && result.trim().isEmpty() ? "" : result;
    }

    /** @return the element's attribute of that local name, or def */
    public String getAttribute(String name, String def) {
        String value = event() == XmlPullParser.START_TAG ? parser.getAttributeValue(null, name) : null;
        return value == null ? def : value;
    }

    /** @return the attribute as an int, def when it is missing or no number */
    public int getIntAttribute(String name, int def) {
        try {
            return Integer.parseInt(getAttribute(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * @return a coordinate attribute in EMU (0 when missing); strict documents may also give it
     *     with a unit (mm, cm, in, pt, pc, pi)
     */
    public long getLengthAttribute(String name, ParseOptions options) {
        String value = getAttribute(name, "").trim();
        long unit = 1;
        if (options.isStrict() && value.length() > 2 && Character.isLetter(value.charAt(value.length() - 1))) {
            int at = "mm cm in pt pc pi".indexOf(value.substring(value.length() - 2));
            unit = at < 0 ? 0 : new long[]{36000, 360000, 914400, 12700, 152400, 152400}[at / 3];
            value = value.substring(0, value.length() - 2);
        }
        double number = NumberParser.parseDouble(value);
        return Double.isNaN(number) ? 0 : Math.round(number * unit);
    }

    /** Records a warning with the options. */
    public void reportIssue(int code, int severity, String message) {
        options.warnings.add(message);
    }

    private int event() {
        try {
            return parser.getEventType();
        } catch (XmlPullParserException e) {
            throw new IllegalStateException(e);
        }
    }

    private int next() {
        try {
            return parser.next();
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
