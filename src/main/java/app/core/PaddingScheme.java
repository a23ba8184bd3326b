package app.core;

import java.security.SecureRandom;

/**
 * Padding of the last block of a block cipher.
 */
public interface PaddingScheme {
    /** Gives the scheme its source of random bytes, for schemes that pad with random bytes. */
    void seedRandom(SecureRandom random);

    /** Pads the block from offset to its end; @return the number of bytes added */
    int pad(byte[] block, int offset);

    /** @return the number of padding bytes at the block's end */
    int unpad(byte[] block) throws PaddingException;
}
