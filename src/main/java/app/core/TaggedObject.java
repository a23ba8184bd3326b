package app.core;

/**
 * A context-specific tagged ASN.1 value: explicit (wrapping the inner encoding) or implicit
 * (replacing its tag).
 */
public abstract class TaggedObject extends Asn1Object {
    protected final boolean explicit;
    protected final int tagNumber;
    protected final Asn1Object obj;

    protected TaggedObject(boolean explicit, int tagNumber, Asn1Object obj) {
        this.explicit = explicit;
        this.tagNumber = tagNumber;
        this.obj = obj;
    }
}
