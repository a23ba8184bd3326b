/*
 * Checks several small HTML and text helpers by building each one directly and asserting on its
 * output. The helpers covered are list-type to CSS mapping, the active formatting list with its
 * scope markers, state-stack resolution, name selectors, text rendering through a resolver, date
 * text conversion and length attributes. No state is shared between the tests.
 */
package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.DateFormatInfo;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.junit.Test;

/** HTML and text helpers: list styles, tree-builder stacks, selectors, templates, dates, lengths. */
public class HtmlTextTest {

    /**
     * Builds an li carrying the given type attribute, runs ListStyleMapper into an empty
     * declaration set, and flattens each declaration to "name:value" so whole lists can be
     * compared.
     */
    private static List<String> listStyle(String type) {
        HtmlElement li = new HtmlElement("li");
        li.attributes.put("type", type);
        CssDeclarations props = new CssDeclarations();
        new ListStyleMapper().applyListStyle(li, props);
        return props.stream().map(p -> p.name() + ":" + p.value()).toList();
    }

    @Test
    public void mapsListTypeToCss() {
        // "A" gives three declarations, "Square" still maps to lowercase square as the third, and
        // an unrecognised "x" adds no list-style-type, leaving only the first two.
        assertEquals(Arrays.asList("display:list-item", "text-align:match-parent", "list-style-type:upper-alpha"), listStyle("A"));
        assertEquals("list-style-type:square", listStyle("Square").get(2));
        assertEquals(2, listStyle("x").size());
    }

    @Test
    public void keepsThreeEqualFormattingEntriesPerScope() {
        // Four equal "b" entries are pushed, and the first one is gone afterwards, so at most
        // three equal entries are kept.
        ActiveFormattingList stack = new ActiveFormattingList();
        ScopeEntry first = new ScopeEntry("b");
        stack.pushEntry(first);
        for (int i = 0; i < 3; i++) {
            stack.pushEntry(new ScopeEntry("b"));
        }
        assertFalse(stack.entries.contains(first));
        // The class attribute makes this entry unequal to the others, so it is added without
        // evicting anything (size 4), and the name lookup returns the newest match.
        ScopeEntry other = new ScopeEntry("b");
        other.attributes.put("class", "x");
        stack.pushEntry(other);
        assertEquals(4, stack.size());
        assertSame(other, stack.findEntryByName("b"));

        // Lookup stops at the marker, and index 4, where the marker sits after four entries, reads
        // as null; the first popScope removes only the marker, the second clears everything.
        stack.pushScopeMarker();
        assertNull(stack.findEntryByName("b"));
        assertNull(stack.getEntry(4));
        stack.popScope();
        assertEquals(4, stack.size());
        stack.popScope();
        assertEquals(0, stack.size());
    }

    @Test
    public void resolvePopsIncompleteStatesButTheBottom() {
        // A pushed state that resolves to false is popped while the bottom state stays (size 1). A
        // state that returns the passed flag resolves true and is not popped.
        StateStack stack = new StateStack((s, text) -> false);
        stack.states.push(new ParserState((s, text) -> false));
        assertFalse(stack.resolve(true));
        assertEquals(1, stack.size());
        stack.states.push(new ParserState((s, text) -> text));
        assertTrue(stack.resolve(true));
        assertTrue(stack.pop() instanceof ParserState);
    }

    @Test
    public void selectorsTemplatesDatesAndLengths() {
        // Wrapping an empty NameSelector matches any element and prints as "*"; once a name is
        // set, other tag names no longer match.
        AnyNameSelector any = new AnyNameSelector(new NameSelector());
        assertTrue(any.matches(new HtmlElement("div"), 0));
        assertEquals("*", any.toText());
        any.selector.name = "p";
        assertFalse(any.matches(new HtmlElement("div"), 0));

        StringBuilder out = new StringBuilder();
        // The resolver's result is appended, and a null result appends nothing, so both renders
        // leave just "X".
        new TextRenderer("x").appendText(new TextTarget((TextResolver) (name, f) -> name.toUpperCase(), out));
        new TextRenderer("y").appendText(new TextTarget((TextResolver) (name, f) -> null, out));
        assertEquals("X", out.toString());

        // A non-null callback result is used as is; on null, the number text 45000 falls back to
        // the pattern and gives 2023-03-15.
        DateTextConverter iso = new DateTextConverter(new DateFormatInfo("yyyy-MM-dd", Locale.ROOT));
        assertEquals("Q", iso.convert("45000", 0, (format, value, offset) -> "Q"));
        assertEquals("2023-03-15", iso.convert("45000", 0, (format, value, offset) -> null));
        // With the extra argument 1, the ISO date 2024-02-29 comes out one day later as
        // 01.03.2024, and a null callback is accepted.
        DateTextConverter dotted = new DateTextConverter(new DateFormatInfo("dd.MM.yyyy", Locale.ROOT), 1);
        assertEquals("01.03.2024", dotted.convert("2024-02-29", 0, null));

        AttributeMap attrs = new AttributeMap();
        // One inch is stored as 72.0 under key 3, and 12.345 is rounded to 12.35 under key 4.
        TableAttributes.putLengthAttribute(attrs, new LengthValue(1, "in"), 3, 12.345, 4);
        assertEquals(72.0, attrs.get(3));
        assertEquals(12.35, attrs.get(4));
        attrs.clear();
        // A null length and a NaN number store nothing at all.
        TableAttributes.putLengthAttribute(attrs, null, 3, Double.NaN, 4);
        assertTrue(attrs.isEmpty());
    }
}
