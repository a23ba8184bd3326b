/*
 * SEQUENCE collection; 0x30 is universal tag 16 plus the constructed bit.
 */
package app.core;

/**
 * A SEQUENCE.
 */
public class Asn1Sequence extends Asn1Collection {

    public Asn1Sequence(Asn1Object... elements) {
        super(0x30, elements);
    }
}
