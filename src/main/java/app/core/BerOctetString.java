/*
 * Encodes an octet string in constructed, indefinite-length BER form: the octets are split into
 * chunks of at most 1000, each written as a primitive OCTET STRING between the 0x24 0x80 header
 * and a two-octet end-of-contents marker. toDerObject gives the single primitive form instead.
 */
package app.core;

import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An OCTET STRING in its BER form: constructed, of definite-length chunks of up to 1000 octets,
 * with an indefinite length.
 */
public final class BerOctetString extends Asn1OctetString {
    private static final int CHUNK = 1000;

    public BerOctetString(byte[] octets) {
        super(octets);
    }

    /** @return the chunks, as Asn1OctetString objects */
    public Enumeration objects() {
        Vector<Asn1Object> chunks = new Vector<>();
        // Example: 2500 octets give chunks of 1000, 1000 and 500; an empty array gives no chunks.
        for (int i = 0; i < octets.length; i += CHUNK) {
            chunks.add(new Asn1OctetString(Arrays.copyOfRange(octets, i, Math.min(octets.length, i + CHUNK))));
        }
        return chunks.elements();
    }

    @Override
    public Asn1Object toDerObject() {
        return new Asn1OctetString(octets);
    }

    @Override
    public int encodedLength() {
        // Four octets: the 0x24 identifier, the 0x80 indefinite length and the two zero
        // end-of-contents octets written by encode.
        int length = 4;
        for (Enumeration e = objects(); e.hasMoreElements(); ) {
            length += ((Asn1OctetString) e.nextElement()).encodedLength();
        }
        return length;
    }

    @Override
    public boolean isConstructed() {
        return true;
    }

    @Override
    public void encode(Asn1Output out) throws IOException {
        out.write(0x24);
        out.write(0x80);
        for (Enumeration e = objects(); e.hasMoreElements(); ) {
            out.writeObject((Asn1Object) e.nextElement());
        }
        out.write(0);
        out.write(0);
    }
}
