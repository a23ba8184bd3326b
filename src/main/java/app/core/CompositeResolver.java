package app.core;

public final class CompositeResolver extends ResolverBase {
    public ResolverBase first;                                  // The resolver consulted first

    public ResolverBase second;                                 // The resolver consulted second

    public CompositeResolver(ResolverBase first, ResolverBase second) {
        super(0);
        this.first = first;
        this.second = second;
    }

    /**
     * Looks up with the first resolver, then passes its result (or the default) to the second.
     */
    @Override
    public final String lookup(String prefix, String matchString, String ns, String defNamespace) {
        String found = first.lookup(prefix, matchString, ns, defNamespace);
        // A non-null result from first replaces the default namespace given to second; only
        // second's result is returned.
        return second.lookup(prefix, matchString, ns, found != null ? found : defNamespace);
    }

    @Override
    public final void setFlag(boolean scopeFilled) {
        // Both resolvers are always notified, first and then second.
        first.setFlag(scopeFilled);
        second.setFlag(scopeFilled);
    }

    @Override
    public final int getMinimum() {
        int p1 = first.getMinimum();
        int p2 = second.getMinimum();
        return (p1 < p2) ? p1 : p2;
    }

    /**
     * Parses with the first resolver; a result is passed to the second resolver's lookup, otherwise the second resolver parses.
     */
    @Override
    public final String parse(String oldNamespace, String newNamespace, String localName, char[] chars, int offset, int count) {
        String found = first.parse(oldNamespace, newNamespace, localName, chars, offset, count);
        if (found != null) {
            // The arguments shift: the three namespace and name values fill lookup's prefix,
            // matchString and ns slots, and the parse result becomes its default namespace.
            return second.lookup(oldNamespace, newNamespace, localName, found);
        }
        return second.parse(oldNamespace, newNamespace, localName, chars, offset, count);
    }

    @Override
    public final void reset(String s, String s1, String s2) {
        first.reset(s, s1, s2);
        second.reset(s, s1, s2);
    }

    @Override
    public final int findMinPosition(String s, String s1, String s2) {
        int a = first.findMinPosition(s, s1 ,s2);
        int b = second.findMinPosition(s, s1 ,s2);
        return a < b ? a : b;
    }
}
