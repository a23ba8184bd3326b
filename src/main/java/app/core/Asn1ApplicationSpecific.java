/*
 * Holds an application-class value's constructed flag, tag number and contents octets, and sizes
 * its encoding from them; writing the encoding is left to subclasses.
 */
package app.core;

/**
 * An application-class ASN.1 value held as its contents octets.
 */
public abstract class Asn1ApplicationSpecific extends Asn1Object {
    protected final boolean constructed;
    protected final int tag;
    protected final byte[] octets;

    protected Asn1ApplicationSpecific(boolean constructed, int tag, byte[] octets) {
        this.constructed = constructed;
        this.tag = tag;
        this.octets = octets;
    }

    @Override
    public int encodedLength() {
        // Identifier octets for the tag, then length octets, then the contents themselves.
        return StreamUtil.tagLength(tag) + StreamUtil.lengthLength(octets.length) + octets.length;
    }

    @Override
    public boolean isConstructed() {
        return constructed;
    }
}
