/*
 * Converts between BigInteger and unsigned big-endian byte arrays and draws random values between
 * inclusive bounds.
 */
package app.core;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class BigIntegerUtils {
    /**
     * Drops toByteArray's sign byte and right-aligns the rest in a zero-filled array: 255 at
     * length 4 turns [0,-1] into [0,0,0,-1].
     */
    public static byte[] toFixedLengthBytes(int length, BigInteger n) {
        byte[] standard = n.toByteArray();
        if (standard.length == length) {
            return standard;
        }
        int leadingZero = 0;
        if (standard[0] == 0) {
            leadingZero = 1;
        }
        int actualLength = standard.length - leadingZero;
        if (actualLength > length) {
            throw new IllegalArgumentException("standard length exceeded for value");
        }
        byte[] tmp = new byte[length];
        System.arraycopy(standard, leadingZero, tmp, length - actualLength, actualLength);
        return tmp;
    }

    public static final BigInteger ZERO = BigInteger.valueOf(0L);

    static {
        BigInteger.valueOf(1L);
    }

    public static BigInteger randomInRange(BigInteger min, BigInteger max, SecureRandom random) {
        int cmp = min.compareTo(max);
        if (cmp >= 0) {
            if (cmp > 0) {
                throw new IllegalArgumentException("'min' may not be greater than 'max'");
            }
            return min;
        }
        // When min uses over half of max's bits, this draws from [0, max-min] and adds min,
        // because direct draws would mostly fall below min.
        if (min.bitLength() > max.bitLength() / 2) {
            return randomInRange(ZERO, max.subtract(min), random).add(min);
        }
        for (int i = 0; i < 1000; ++i) {
            BigInteger x = new BigInteger(max.bitLength(), random);
            if (x.compareTo(min) < 0 || x.compareTo(max) > 0) {
                continue;
            }
            return x;
        }

        // After 1000 misses, this uses one bit fewer than max-min needs, so the result stays below
        // max.
        return new BigInteger(max.subtract(min).bitLength() - 1, random).add(min);
    }

    /**
     * An empty slice gives zero; the array is copied unless the slice covers all of it.
     */
    public static BigInteger fromUnsignedBytes(byte[] bytes, int off, int len) {
        byte[] copy;
        if (off == 0 && len == bytes.length) {
            copy = bytes;
        } else {
            copy = new byte[len];
            System.arraycopy(bytes, off, copy, 0, len);
        }
        return new BigInteger(1, copy);
    }
}
