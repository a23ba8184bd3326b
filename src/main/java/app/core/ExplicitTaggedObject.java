/*
 * Encodes an ASN.1 tagged object with an indefinite length. Explicit tagging writes the whole
 * inner object between header and closing zero octets; implicit tagging writes only the elements
 * of an inner octet string, sequence or set, and other inner types fail with EncodingException.
 */
package app.core;

import java.io.IOException;
import java.util.Enumeration;

public final class ExplicitTaggedObject extends TaggedObject {
    public ExplicitTaggedObject(boolean isExplicit, int tagNumber, Asn1Object obj){
        super(isExplicit, tagNumber, obj);
    }

    @Override
    public final int encodedLength() throws IOException {
        int length = obj.toPrimitive().encodedLength();

        // The explicit length counts the tag, the length octets and the inner encoding.
        if (this.explicit){
            return StreamUtil.tagLength(tagNumber) + StreamUtil.lengthLength(length) + length;
        }

        return StreamUtil.tagLength(tagNumber) + (length-1);
    }

    @Override
    public final boolean isConstructed() {
        // Explicit tagging always wraps another encoding; implicit tagging follows the inner
        // object's DER form.
        if (explicit)
            return true;

        return obj.toPrimitive().toDerObject().isConstructed();
    }

    @Override
    public final void encode(Asn1Output out) throws IOException {
        out.writeTag(160, tagNumber);
        // Indefinite length, closed by two zero octets.
        out.write(128);

        if(!explicit){
            Enumeration e;
            if(obj instanceof Asn1OctetString){

                if(obj instanceof BerOctetString){
                    e = ((BerOctetString)obj).objects();
                }else {
                    // An octet string not already in BER form is wrapped in a BerOctetString so
                    // its content can be written as elements.
                    e = new BerOctetString(((Asn1OctetString) obj).octets()).objects();
                }

            }else if(obj instanceof Asn1Sequence){
                e = ((Asn1Sequence) obj).objects();
            }else if(obj instanceof Asn1Set){
                e = ((Asn1Set) obj).objects();
            }else{
                throw new EncodingException("not implemented: " + obj.getClass().getName());
            }

            while(e.hasMoreElements()) {
                out.writeObject((Asn1Object) e.nextElement());
            }
        }else{
            out.writeObject(obj);
        }

        out.write(0);
        out.write(0);
    }
}
