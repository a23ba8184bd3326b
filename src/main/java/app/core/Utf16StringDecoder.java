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
            for (int i = 0; i < array.length; ++i) {
                if (i % 2 == 0 && array[i] != 0) {
                    highBytesZero = false;
                    break;
                }
            }
        }
        byte[] data = array;
        if (highBytesZero) {
            // For example, 00 41 00 42 becomes 41 42 before GB2312 decoding.
            final byte[] oddBytes = new byte[array.length / 2];
            for (int i = 0; i < oddBytes.length; ++i) {
                oddBytes[i] = array[i * 2 + 1];
            }
            data = oddBytes;
        }
        return CharsetRegistry.forName("gb2312").decode(data);
    }
}
