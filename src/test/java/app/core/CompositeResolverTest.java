/*
 * Builds a CompositeResolver from two MapResolver stubs and checks lookup, parse, getMinimum and
 * setFlag through it. Each stub answers for one prefix and otherwise returns the default it was
 * given. The asserted results therefore show three things: the first resolver's answer flows into
 * the second as its default, the smaller minimum wins, and the flag reaches both stubs.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Two namespace resolvers chained: the first's answer becomes the second's default.
 */
public class CompositeResolverTest {

    /** Knows one prefix and leaves the rest to the default; records the flag it is given. */
    private static final class MapResolver extends ResolverBase {
        final String prefix, namespace;
        final int minimum;
        /**
         * Each setFlag call appends the boolean's text, so a value of "true" proves exactly one
         * call, made with true.
         */
        String flag = "";

        MapResolver(String prefix, String namespace, int minimum) {
            super(0);
            this.prefix = prefix;
            this.namespace = namespace;
            this.minimum = minimum;
        }

        @Override
        public String lookup(String prefix, String matchString, String ns, String defNamespace) {
            // An unknown prefix hands back defNamespace unchanged, which lets an earlier
            // resolver's answer pass through.
            return this.prefix.equals(prefix) ? namespace : defNamespace;
        }

        @Override
        public void setFlag(boolean scopeFilled) {
            flag += scopeFilled;
        }

        @Override
        public int getMinimum() {
            return minimum;
        }

        @Override
        public String parse(String oldNamespace, String newNamespace, String localName, char[] chars, int offset, int count) {
            // Compares only the count characters starting at offset with the prefix; if they don't
            // match, the result is null.
            return new String(chars, offset, count).equals(prefix) ? namespace : null;
        }

        @Override
        public void reset(String s, String s1, String s2) {
        }

        @Override
        public int findMinPosition(String s, String s1, String s2) {
            return minimum;
        }
    }

    @Test
    public void lookupsParsesAndNoticesGoThroughBoth() {
        MapResolver first = new MapResolver("a", "urn:a", 5);
        MapResolver second = new MapResolver("b", "urn:b", 3);
        CompositeResolver resolver = new CompositeResolver(first, second);
        // For prefix a, the first stub answers urn:a, and the second, which doesn't know a,
        // returns that as its default.
        assertEquals("urn:a", resolver.lookup("a", null, null, "urn:default"));
        // For prefix b, the first stub returns urn:default, and the second replaces it with urn:b.
        assertEquals("urn:b", resolver.lookup("b", null, null, "urn:default"));
        assertEquals("urn:default", resolver.lookup("c", null, null, "urn:default"));
        // The slice of "-a-" at offset 1 with count 1 is "a". When the first stub's parse gives
        // null, as it does for b, the second stub's answer is used.
        assertEquals("urn:a", resolver.parse("x", "y", "z", "-a-".toCharArray(), 1, 1));
        assertEquals("urn:b", resolver.parse("b", "y", "z", "-b-".toCharArray(), 1, 1));
        assertNull(resolver.parse("x", "y", "z", "-c-".toCharArray(), 1, 1));
        // This is the smaller of the two minimums, 5 and 3.
        assertEquals(3, resolver.getMinimum());
        resolver.setFlag(true);
        assertEquals("true", first.flag);
        assertEquals("true", second.flag);
    }
}
