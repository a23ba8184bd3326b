/*
 * Pads a byte block by filling from a given offset up to the last byte with bytes from a random
 * source and writing the pad count into the final byte, and reads that count back when unpadding.
 * Variant 0 accepts a null source and then fills with zero bytes; every other variant rejects null
 * in seedRandom and draws fill bytes from the source, so it must be seeded before pad. The source
 * is shared state that only seedRandom sets.
 */
package app.core;

import java.security.SecureRandom;

public final class BlockPadding implements PaddingScheme {
    public final int variant;
    public SecureRandom random;

    /**
     * random starts out null in every variant, so only seedRandom sets it.
     */
    public BlockPadding(final int variant) {
        this.variant = variant;
        switch (variant) {
        case 1:
            break;
        default:
            this.random = null;
            break;
        }
    }

    @Override
    public final void seedRandom(final SecureRandom secureRandom) {
        // Variant 0 keeps whatever is passed, null included; every other variant throws on null.
        switch (this.variant) {
        default: {
            if (secureRandom == null) {
                throw new IllegalArgumentException("No random provided where one required.");
            }
            this.random = secureRandom;
            break;
        }
        case 0: {
            this.random = secureRandom;
            break;
        }
        }
    }

    @Override
    public final int pad(final byte[] array, int n) {
        switch (this.variant) {
        default: {
            // The count covers the last byte too, e.g. a 16-byte array padded from n = 13 gives b
            // = 3, random bytes at 13 and 14, the value 3 at 15, and returns 3.
            final byte b = (byte)(array.length - n);
            while (n < array.length - 1) {
                array[n++] = (byte)this.random.nextInt();
            }
            array[n] = b;
            return b;
        }
        case 0: {
            final byte b2 = (byte)(array.length - n);
            while (n < array.length - 1) {
                if (this.random == null) {
                    array[n++] = 0;
                }
                else {
                    array[n++] = (byte)this.random.nextInt();
                }
            }
            array[n] = b2;
            return b2;
        }
        }
    }

    @Override
    public final int unpad(final byte[] array) throws PaddingException {
        switch (this.variant) {
        default: {
            // The last byte is read unsigned, so 0x80 counts as 128; only a count larger than the
            // array is rejected.
            final int n = array[array.length - 1] & 0xFF;
            if (n > array.length) {
                throw new PaddingException("pad block corrupted");
            }
            return n;
        }
        case 0: {
            final int n = array[array.length - 1] & 0xFF;
            if (n > array.length) {
                throw new PaddingException("pad block corrupted");
            }
            return n;
        }
        }
    }
}
