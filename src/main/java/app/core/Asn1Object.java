package app.core;

import java.io.IOException;

/**
 * An ASN.1 value that can write its BER/DER encoding.
 */
public abstract class Asn1Object {

    /** @return the value as it is encoded: the object itself */
    public Asn1Object toPrimitive() {
        return this;
    }

    /** @return the value in its DER form: the object itself unless a subclass differs */
    public Asn1Object toDerObject() {
        return this;
    }

    /** @return the number of octets of the encoding */
    public abstract int encodedLength() throws IOException;

    public abstract boolean isConstructed();

    public abstract void encode(Asn1Output out) throws IOException;
}
