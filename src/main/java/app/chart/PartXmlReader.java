package app.chart;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;

/**
 * An element reader over the XML of one package part, placed on the part's root element.
 */
public class PartXmlReader extends XmlElementReader {
    /** The part read, when the stream came from one. */
    public final PackagePart part;

    public PartXmlReader(InputStream stream, XmlPullParserFactory settings, int whitespaceHandling, ParseOptions options) {
        super(newParser(stream, settings), whitespaceHandling, options);
        part = stream instanceof PackagePart.PartStream ? ((PackagePart.PartStream) stream).part : null;
    }

    private static XmlPullParser newParser(InputStream stream, XmlPullParserFactory settings) {
        try {
            XmlPullParser parser = settings.newPullParser();
            parser.setInput(stream, null);
            while (parser.getEventType() != XmlPullParser.START_TAG) {
                if (parser.next() == XmlPullParser.END_DOCUMENT) {
                    throw new IllegalStateException("The part has no element.");
                }
            }
            return parser;
        } catch (XmlPullParserException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
