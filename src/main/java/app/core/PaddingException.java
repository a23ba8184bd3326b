package app.core;

/**
 * A padded block whose padding is not valid.
 */
public class PaddingException extends Exception {
    public PaddingException(String message) {
        super(message);
    }
}
