/*
 * Checks that ParsedItem.parseItems turns a config's "name" string into items, and that
 * ParsedItem.applyTid writes their values into the "tid" shared preferences. A null config and a
 * config without "name" must both give an empty list.
 */
package config.parse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Remote config items and the "tid" values they set.
 */
@RunWith(RobolectricTestRunner.class)
public class ParsedItemTest {

    private static SharedPreferences tids() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tid", Context.MODE_PRIVATE);
    }

    @Test
    public void knownItemsAreParsedAndTheirTidsStored() throws Exception {
        // The string holds four calls. Three items are expected, so the unknown other('x') is
        // dropped and set('tid','channel','huawei'), set('tid','','v') and a bare set remain.
        List<ParsedItem> items = ParsedItem.parseItems(
                new JSONObject().put("name", "set('tid', 'channel','huawei');other('x');set('tid','','v');set"));
        assertEquals(3, items.size());
        assertEquals(MatchKind.Set, items.get(0).kind);
        assertArrayEquals(new String[]{"tid", "channel", "huawei"}, items.get(0).args);
        // The bare trailing "set" has no parentheses and must parse to null args, not to an empty
        // array.
        assertNull(items.get(2).args);
        for (ParsedItem item : items) {
            ParsedItem.applyTid(item);
        }
        assertEquals("huawei", tids().getString("channel", null));
        // Only "channel" may be stored. The item with an empty key and the item without args must
        // add nothing to the preferences.
        assertEquals(1, tids().getAll().size());
    }

    @Test
    public void missingConfigOrNameGivesNoItems() throws Exception {
        // Both cases must give an empty list rather than null, so callers can iterate without a
        // check.
        assertEquals(0, ParsedItem.parseItems(null).size());
        assertEquals(0, ParsedItem.parseItems(new JSONObject()).size());
    }
}
