package app.core;

/**
 * Turns bytes into text.
 */
public abstract class StringDecoder {

    public abstract String decode(byte[] data);
}
