/*
 * Checks BigIntegerUtils in three ways: big-endian conversion to an array of exactly the given
 * length, reading an unsigned slice of an array, and random values drawn between two inclusive
 * bounds.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Fixed-length and unsigned byte conversions of BigInteger, and bounded random values.
 */
public class BigIntegerUtilsTest {

    @Test
    public void fixedLengthAndUnsignedBytes() {
        BigInteger value = BigInteger.valueOf(255);
        assertArrayEquals(new byte[]{0, 0, 0, (byte) 0xFF}, BigIntegerUtils.toFixedLengthBytes(4, value));
        // 255 fits in one byte as 0xFF because no sign byte is added, whereas 256 needs two bytes
        // and is rejected.
        assertArrayEquals(new byte[]{(byte) 0xFF}, BigIntegerUtils.toFixedLengthBytes(1, value));
        // Reads one byte from offset 1, so 0xFF becomes 255, not -1.
        assertEquals(value, BigIntegerUtils.fromUnsignedBytes(new byte[]{1, (byte) 0xFF}, 1, 1));
        assertThrows(IllegalArgumentException.class, () -> BigIntegerUtils.toFixedLengthBytes(1, BigInteger.valueOf(256)));
    }

    @Test
    public void randomStaysInItsRange() {
        SecureRandom random = new SecureRandom();
        BigInteger five = BigInteger.valueOf(5);
        // Equal bounds leave only one possible value.
        assertEquals(five, BigIntegerUtils.randomInRange(five, five, random));
        BigInteger min = BigInteger.valueOf(1000), max = BigInteger.valueOf(1003);
        // Twenty draws over the four values 1000 to 1003 must all land within both bounds.
        for (int i = 0; i < 20; i++) {
            BigInteger x = BigIntegerUtils.randomInRange(min, max, random);
            assertTrue(x.compareTo(min) >= 0 && x.compareTo(max) <= 0);
        }
        // Bounds given in the wrong order throw.
        assertThrows(IllegalArgumentException.class, () -> BigIntegerUtils.randomInRange(max, min, random));
    }
}
