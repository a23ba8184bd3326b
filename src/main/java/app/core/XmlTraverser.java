package app.core;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Walks the elements of an XML document and hands them to a visitor.
 */
public final class XmlTraverser {

    /** Picks entries by their LCID attribute and reads the picked entry's name. */
    public interface Visitor {
        boolean matchesLcid(Node entry);

        boolean readName(Node entry);
    }

    /** The attributes of the element the parser stands on. */
    public static final class Attributes {
        private final XmlPullParser parser;

        Attributes(XmlPullParser parser) {
            this.parser = parser;
        }

        /** @return the attribute's value, or null; an empty namespace takes any */
        public String getAttribute(String namespace, String name) {
            return parser.getAttributeValue(namespace.isEmpty() ? null : namespace, name);
        }
    }

    /** The element the parser stands on. */
    public static final class Node {
        public final Attributes attributes;

        Node(XmlPullParser parser) {
            this.attributes = new Attributes(parser);
        }
    }

    /**
     * Walks the elements from the parser's position; each that the visitor matches goes to
     * readName, and the walk stops at the first for which readName returns true.
     * @return whether one did
     */
    public static boolean traverse(XmlPullParser parser, Visitor visitor) throws XmlPullParserException, IOException {
        Node node = new Node(parser);
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && visitor.matchesLcid(node) && visitor.readName(node)) {
                return true;
            }
        }
        return false;
    }
}
