package app.core;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes ASN.1 identifiers, lengths and objects to a byte stream.
 */
public class Asn1Output {
    private final OutputStream out;

    public Asn1Output(OutputStream out) {
        this.out = out;
    }

    public void write(int octet) throws IOException {
        out.write(octet);
    }

    /** Writes the identifier: the flags (class, constructed bit) and the tag number. */
    public void writeTag(int flags, int tagNo) throws IOException {
        if (tagNo < 31) {
            write(flags | tagNo);
            return;
        }
        write(flags | 0x1F);
        for (int shift = (StreamUtil.tagLength(tagNo) - 2) * 7; shift >= 0; shift -= 7) {
            write(tagNo >>> shift & 0x7F | (shift > 0 ? 0x80 : 0));
        }
    }

    /** Writes a definite length: short form below 128, else 0x80 plus the octet count, then the octets. */
    public void writeLength(int length) throws IOException {
        int octets = StreamUtil.lengthLength(length) - 1;
        if (octets == 0) {
            write(length);
            return;
        }
        write(0x80 | octets);
        for (int shift = (octets - 1) * 8; shift >= 0; shift -= 8) {
            write(length >>> shift & 0xFF);
        }
    }

    /** Writes identifier, definite length and contents. */
    public void writeEncoded(int flags, int tagNo, byte[] contents) throws IOException {
        writeTag(flags, tagNo);
        writeLength(contents.length);
        out.write(contents);
    }

    public void writeObject(Asn1Object obj) throws IOException {
        obj.toPrimitive().encode(this);
    }
}
