package app.core;

/**
 * Octet counts of ASN.1 identifiers and lengths, and stream helpers.
 */
public final class StreamUtil {

    /** @return the octets of an identifier for tagNo: one, plus base-128 digits for tags from 31 */
    public static int tagLength(int tagNo) {
        int length = 1;
        if (tagNo >= 31) {
            for (int rest = tagNo; rest != 0; rest >>>= 7) {
                length++;
            }
        }
        return length;
    }

    /** @return the octets of a definite length field for length: one, plus one per octet above 127 */
    public static int lengthLength(int length) {
        int octets = 1;
        if (length > 127) {
            for (int rest = length; rest != 0; rest >>>= 8) {
                octets++;
            }
        }
        return octets;
    }

    /** @return the bytes from the stream's position to its end */
    public static byte[] readAll(SeekableInput input) {
        ByteArrayBuffer all = new ByteArrayBuffer(0);
        byte[] chunk = new byte[8192];
        for (int read; (read = input.read(chunk, 0, chunk.length)) > 0; ) {
            all.write(chunk, 0, read);
        }
        return all.toByteArray();
    }

    /** @return whether count bytes are left after the reader's position */
    public static boolean hasAvailable(DataReader reader, int count) {
        return reader.stream.length() - reader.stream.position() >= count;
    }
}
