package app.core;

public final class Utf16StringDecoder extends StringDecoder {
    /**
     * Data of even length whose even bytes are all zero is reduced to its
     * odd bytes before decoding.
     */
    @Override
    public final String decode(final byte[] array) {
        // Odd-length data is never reduced.
        boolean highBytesZero = false;
        if (array.length % 2 != 1) {
            highBytesZero = true;
            for (int n2 = 0; n2 < array.length; ++n2) {
                if (n2 % 2 == 0 && array[n2] != 0) {
                    highBytesZero = false;
                    break;
                }
            }
        }
        byte[] data = array;
        if (highBytesZero) {
            // For example, 00 41 00 42 becomes 41 42 before GB2312 decoding.
            final byte[] array2 = new byte[array.length / 2];
            for (int i = 0; i < array2.length; ++i) {
                array2[i] = array[i * 2 + 1];
            }
            data = array2;
        }
        return CharsetRegistry.forName("gb2312").decode(data);
    }
}
