/*
 * Pads and unpads single eight-byte blocks with BlockPadding. The constructor argument picks zero
 * filling or random filling, and either way the pad count is stored in the last byte.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.security.SecureRandom;

/**
 * X9.23 (variant 0) and ISO 10126-2 padding, under the padding scheme's names.
 */
public class BlockPaddingTest {

    @Test
    public void zeroPaddingWithoutRandomAndTheCountLast() throws Exception {
        BlockPadding padding = new BlockPadding(0);
        // Zero padding accepts a null random.
        padding.seedRandom(null);
        byte[] block = {9, 9, 9, 9, 9, 9, 9, 9};
        // From offset 5 of 8, three bytes are padded: bytes 5 and 6 become 0 and byte 7 holds the
        // count 3.
        assertEquals(3, padding.pad(block, 5));
        assertArrayEquals(new byte[]{9, 9, 9, 9, 9, 0, 0, 3}, block);
        assertEquals(3, padding.unpad(block));
    }

    @Test
    public void randomPaddingNeedsARandomAndACountThatFits() throws Exception {
        BlockPadding padding = new BlockPadding(1);
        assertThrows(IllegalArgumentException.class, () -> padding.seedRandom(null));
        padding.seedRandom(new SecureRandom());
        byte[] block = new byte[8];
        // An offset of 0 pads the whole block, so the last byte holds 8.
        assertEquals(8, padding.pad(block, 0));
        assertEquals(8, padding.unpad(block));
        // A count of 9 cannot fit in an 8-byte block.
        block[7] = 9;
        assertThrows(PaddingException.class, () -> padding.unpad(block));
    }
}
