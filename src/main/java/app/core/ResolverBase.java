package app.core;

/**
 * Resolves namespaces of names met while reading XML; CompositeResolver chains two.
 */
public abstract class ResolverBase {

    /** The int argument is not used. */
    protected ResolverBase(int unused) {
    }

    /** @return the namespace for the prefix, or null; defNamespace is what an earlier resolver found */
    public abstract String lookup(String prefix, String matchString, String ns, String defNamespace);

    public abstract void setFlag(boolean scopeFilled);

    public abstract int getMinimum();

    /** @return the namespace found in chars[offset, offset + count), or null */
    public abstract String parse(String oldNamespace, String newNamespace, String localName, char[] chars, int offset, int count);

    public abstract void reset(String s, String s1, String s2);

    public abstract int findMinPosition(String s, String s1, String s2);
}
