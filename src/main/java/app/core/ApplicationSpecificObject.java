/*
 * Wraps an already encoded application-class ASN.1 value; encoding writes the stored tag number
 * and octets back out unchanged.
 */
package app.core;

import java.io.IOException;

public final class ApplicationSpecificObject extends Asn1ApplicationSpecific {
    public ApplicationSpecificObject(boolean isExplicit, int tag, byte[] encoding) {
        super(isExplicit, tag, encoding);
    }

    @Override
    public final void encode(Asn1Output out) throws IOException {
        // Application class, with the constructed bit when set.
        out.writeEncoded(constructed ? 96 : 64, tag, octets);
    }
}
