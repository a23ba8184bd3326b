package app.core;

/**
 * A SET, its elements in the order given.
 */
public class Asn1Set extends Asn1Collection {

    public Asn1Set(Asn1Object... elements) {
        super(0x31, elements);
    }
}
