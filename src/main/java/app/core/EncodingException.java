package app.core;

import java.io.IOException;

/**
 * An ASN.1 object cannot be encoded as asked.
 */
public class EncodingException extends IOException {

    public EncodingException(String message) {
        super(message);
    }
}
