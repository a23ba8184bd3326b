/*
 * Checks that an LcidNameFilter driven by XmlTraverser over a two-entry font list reports whether
 * an entry with the given LCID exists and stores that entry's Name attribute in a ValueHolder.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

import app.holder.ValueHolder;

/**
 * Picking an entry of an XML list by its LCID attribute and reading its name.
 */
@RunWith(RobolectricTestRunner.class)
public class LcidNameFilterTest {
    private static final String XML = "<Fonts><Font LCID=\"1033\" Name=\"Arial\"/>"
            + "<Font LCID=\"2052\" Name=\"SimSun\"/></Fonts>";

    /**
     * Each call builds a fresh pull parser over the same XML, so the lookups in a test share no
     * parser position; the return value is passed straight through from XmlTraverser.traverse.
     */
    private static boolean find(String lcid, ValueHolder name) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(XML));
        return XmlTraverser.traverse(parser, new LcidNameFilter(lcid, name));
    }

    @Test
    public void theMatchingEntryGivesItsName() throws Exception {
        ValueHolder name = new ValueHolder();
        // "2052" matches the second Font element, so traversal reports true and the holder
        // receives its Name, "SimSun".
        assertTrue(find("2052", name));
        assertEquals("SimSun", name.value);
        ValueHolder none = new ValueHolder();
        // No entry carries LCID 1041, so traversal returns false and the holder is left as
        // constructed, with a null value.
        assertFalse(find("1041", none));
        assertNull(none.value);
    }
}
