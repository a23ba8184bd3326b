package app.core;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;

/**
 * Makes XML readers.
 */
public final class XmlFactory {

    /** @return a namespace-aware reader of the XML from the stream's position on */
    public static XmlReader createReader(SeekableInput input) {
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new ByteArrayInputStream(StreamUtil.readAll(input)), null);
        } catch (XmlPullParserException e) {
            throw new IllegalStateException(e);
        }
        return new XmlReader(parser);
    }
}
