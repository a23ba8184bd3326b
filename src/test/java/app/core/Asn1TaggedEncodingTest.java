/*
 * Checks the bytes Asn1Output writes for explicitly and implicitly tagged objects and for
 * application-specific objects. Each object is built in memory and encoded through the encode
 * helper. The expected arrays follow BER: constructed context tags use indefinite length and end
 * with two zero bytes, high tag numbers are written in base 128, and long octet strings are split
 * into chunks.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * ASN.1 encodings of context-specific tagged and application-specific objects.
 */
public class Asn1TaggedEncodingTest {

    private static byte[] encode(Asn1Object obj) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A fresh Asn1Output is made on every call, so no writer state carries over between
        // encodings.
        new Asn1Output(bytes).writeObject(obj);
        return bytes.toByteArray();
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps only the low eight bits, so values such as 0xA0 can be given as ints.
            b[i] = (byte) values[i];
        }
        return b;
    }

    @Test
    public void explicitTagWrapsTheInnerEncodingWithIndefiniteLength() throws IOException {
        ExplicitTaggedObject tagged = new ExplicitTaggedObject(true, 0, new Asn1OctetString(bytes(5)));
        assertArrayEquals(bytes(0xA0, 0x80, 0x04, 0x01, 0x05, 0, 0), encode(tagged));
        assertEquals(5, tagged.encodedLength());
        // Tag 128 needs the high-tag form: 0xBF is 0xA0 with all five tag bits set, followed by
        // 128 in base 128 as 0x81 0x00.
        assertArrayEquals(bytes(0xBF, 0x81, 0x00, 0x80, 0x04, 0x01, 0x05, 0, 0),
                encode(new ExplicitTaggedObject(true, 128, new Asn1OctetString(bytes(5)))));
    }

    @Test
    public void implicitTagWritesTheElementsOnly() throws IOException {
        Asn1Sequence sequence = new Asn1Sequence(new Asn1OctetString(bytes(1)), new Asn1OctetString(bytes(2)));
        // Implicit tagging drops the sequence's own header: only its two elements sit between the
        // 0xA1 0x80 header and the end-of-contents.
        assertArrayEquals(bytes(0xA1, 0x80, 0x04, 0x01, 0x01, 0x04, 0x01, 0x02, 0, 0),
                encode(new ExplicitTaggedObject(false, 1, sequence)));
        byte[] big = new byte[1500];
        byte[] chunked = encode(new ExplicitTaggedObject(false, 2, new Asn1OctetString(big)));
        // The 1500 bytes come out as octet-string chunks. The first holds 1000 (0x03E8) bytes,
        // then at 6 + 1000 = 1006 a second holds 500 (0x01F4), and two closing zeros follow, 1512
        // bytes in all.
        assertArrayEquals(bytes(0xA2, 0x80, 0x04, 0x82, 0x03, 0xE8), Arrays.copyOf(chunked, 6));
        assertArrayEquals(bytes(0x04, 0x82, 0x01, 0xF4), Arrays.copyOfRange(chunked, 1006, 1010));
        assertEquals(1006 + 504 + 2, chunked.length);
        // Implicitly tagging an application-specific object is refused.
        assertThrows(EncodingException.class,
                () -> encode(new ExplicitTaggedObject(false, 0, new ApplicationSpecificObject(false, 1, bytes(5)))));
    }

    @Test
    public void applicationSpecificWithAndWithoutTheConstructedBit() throws IOException {
        // 0x41 is the application class with tag 1. 0x62 adds the constructed bit 0x20 to tag 2,
        // and the length is zero for the empty content.
        assertArrayEquals(bytes(0x41, 0x01, 0x05), encode(new ApplicationSpecificObject(false, 1, bytes(5))));
        assertArrayEquals(bytes(0x62, 0x00), encode(new ApplicationSpecificObject(true, 2, new byte[0])));
    }
}
