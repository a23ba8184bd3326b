/*
 * Parses the bytes of a relationship part with a pull parser into an ordered list, one entry per
 * Relationship start tag, and lets callers iterate over it. All parsing happens in read. The list
 * is public, so callers can change it afterwards.
 */
package app.chart;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The relationships of a part, in the order of its relationship part.
 */
public class Relationships implements Iterable<Relationship> {
    public final ArrayList<Relationship> entries = new ArrayList<>();

    @Override
    public Iterator<Relationship> iterator() {
        return entries.iterator();
    }

    /** Reads a relationship part; null data (no such part) gives none. Bad XML gives IllegalStateException. */
    static Relationships read(byte[] data, XmlPullParserFactory settings) {
        Relationships result = new Relationships();
        if (data == null) {
            return result;
        }
        try {
            XmlPullParser parser = settings.newPullParser();
            parser.setInput(new ByteArrayInputStream(data), null);
            // Matches Relationship tags at any depth, so it does not check that they sit directly
            // under the root.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "Relationship".equals(parser.getName())) {
                    Relationship relationship = new Relationship();
                    // The pull parser returns null for an absent attribute, so a missing attribute
                    // leaves its field null.
                    relationship.id = parser.getAttributeValue(null, "Id");
                    relationship.type = parser.getAttributeValue(null, "Type");
                    relationship.target = parser.getAttributeValue(null, "Target");
                    // Any TargetMode other than exactly External, including none, counts as
                    // internal.
                    relationship.isExternal = "External".equals(parser.getAttributeValue(null, "TargetMode"));
                    result.entries.add(relationship);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Wraps parser and stream failures as unchecked, so callers handle no checked
            // exception.
            throw new IllegalStateException(e);
        }
        return result;
    }
}
