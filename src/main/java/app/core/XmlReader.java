package app.core;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Reads XML through a pull parser; malformed XML gives IllegalStateException.
 */
public class XmlReader {
    private final XmlPullParser parser;

    XmlReader(XmlPullParser parser) {
        this.parser = parser;
    }

    /** Moves to the next element (the root element at the start of a document). */
    public void moveToContent() {
        try {
            int event = parser.getEventType();
            while (event != XmlPullParser.START_TAG) {
                if (event == XmlPullParser.END_DOCUMENT) {
                    throw new IllegalStateException("The document has no element.");
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** @return the element's name without its prefix */
    public String getLocalName() {
        return parser.getName();
    }
}
