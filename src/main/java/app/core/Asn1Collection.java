/*
 * Base for SEQUENCE and SET: keeps elements in the given order, sums their encoded sizes for its
 * own length, and encodes by writing each element into a buffer before emitting identifier,
 * definite length and the buffered contents.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The elements of a SEQUENCE or SET, encoded with a definite length in the order given.
 */
public abstract class Asn1Collection extends Asn1Object {
    private final int identifier;
    private final Vector<Asn1Object> elements;

    protected Asn1Collection(int identifier, Asn1Object[] elements) {
        this.identifier = identifier;
        this.elements = new Vector<>(Arrays.asList(elements));
    }

    public Enumeration objects() {
        return elements.elements();
    }

    @Override
    public int encodedLength() throws IOException {
        int length = 0;
        for (Asn1Object element : elements) {
            length += element.encodedLength();
        }
        // The leading 1 is a single identifier octet, which fits the 0x30 and 0x31 identifiers
        // used by the subclasses.
        return 1 + StreamUtil.lengthLength(length) + length;
    }

    @Override
    public boolean isConstructed() {
        return true;
    }

    @Override
    public void encode(Asn1Output out) throws IOException {
        ByteArrayOutputStream contents = new ByteArrayOutputStream();
        Asn1Output inner = new Asn1Output(contents);
        for (Asn1Object element : elements) {
            inner.writeObject(element);
        }
        // The top three identifier bits carry class and constructed flag, the low five the tag
        // number; 0x30 splits into 0x20 and 16.
        out.writeEncoded(identifier & 0xE0, identifier & 0x1F, contents.toByteArray());
    }
}
