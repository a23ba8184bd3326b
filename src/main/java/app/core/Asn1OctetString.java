/*
 * A primitive OCTET STRING encoded as universal tag 4, a definite length and the held octets as
 * they stand.
 */
package app.core;

import java.io.IOException;

/**
 * An OCTET STRING, encoded in its definite (DER) form.
 */
public class Asn1OctetString extends Asn1Object {
    protected final byte[] octets;

    public Asn1OctetString(byte[] octets) {
        this.octets = octets;
    }

    public byte[] octets() {
        return octets;
    }

    @Override
    public int encodedLength() {
        // One identifier octet for tag 4, plus the length octets and the contents.
        return 1 + StreamUtil.lengthLength(octets.length) + octets.length;
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public void encode(Asn1Output out) throws IOException {
        out.writeEncoded(0, 4, octets);
    }
}
