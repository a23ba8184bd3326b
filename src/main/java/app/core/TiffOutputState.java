package app.core;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * A TIFF being written to a stream, little-endian ("II"): where it starts, where the next IFD may
 * go, and the IFD and next-IFD slot of the image written last. Each image is one strip: RGB with
 * 8 bits a sample, or bilevel with white as zero for the CCITT compressions.
 */
public final class TiffOutputState {
    /**
     * TIFF Compression tag values: LZW, CCITT T.4 (Group 3), CCITT T.6 (Group 4), CCITT RLE
     * (modified Huffman), none, old JPEG, JPEG, Adobe Deflate, Deflate, PackBits. The writer takes
     * index 9 for its method 1 and 0..4 for its methods 2..6; the JPEG and Deflate codes are not
     * written.
     */
    public static final int[] COMPRESSION_CODES = {5, 3, 4, 2, 1, 6, 7, 8, 32946, 32773};

    /** Modified Huffman codes of white runs: 0..63, then 64..1728 in steps of 64. */
    private static final String[] WHITE = ("00110101 000111 0111 1000 1011 1100 1110 1111 10011 10100"
            + " 00111 01000 001000 000011 110100 110101 101010 101011 0100111 0001100 0001000 0010111"
            + " 0000011 0000100 0101000 0101011 0010011 0100100 0011000 00000010 00000011 00011010"
            + " 00011011 00010010 00010011 00010100 00010101 00010110 00010111 00101000 00101001"
            + " 00101010 00101011 00101100 00101101 00000100 00000101 00001010 00001011 01010010"
            + " 01010011 01010100 01010101 00100100 00100101 01011000 01011001 01011010 01011011"
            + " 01001010 01001011 00110010 00110011 00110100"
            + " 11011 10010 010111 0110111 00110110 00110111 01100100 01100101 01101000 01100111"
            + " 011001100 011001101 011010010 011010011 011010100 011010101 011010110 011010111"
            + " 011011000 011011001 011011010 011011011 010011000 010011001 010011010 011000 010011011")
            .split(" ");

    /** Modified Huffman codes of black runs, in the same order. */
    private static final String[] BLACK = ("0000110111 010 11 10 011 0011 0010 00011 000101 000100"
            + " 0000100 0000101 0000111 00000100 00000111 000011000 0000010111 0000011000 0000001000"
            + " 00001100111 00001101000 00001101100 00000110111 00000101000 00000010111 00000011000"
            + " 000011001010 000011001011 000011001100 000011001101 000001101000 000001101001"
            + " 000001101010 000001101011 000011010010 000011010011 000011010100 000011010101"
            + " 000011010110 000011010111 000001101100 000001101101 000011011010 000011011011"
            + " 000001010100 000001010101 000001010110 000001010111 000001100100 000001100101"
            + " 000001010010 000001010011 000000100100 000000110111 000000111000 000000100111"
            + " 000000101000 000001011000 000001011001 000000101011 000000101100 000001011010"
            + " 000001100110 000001100111"
            + " 0000001111 000011001000 000011001001 000001011011 000000110011 000000110100"
            + " 000000110101 0000001101100 0000001101101 0000001001010 0000001001011 0000001001100"
            + " 0000001001101 0000001110010 0000001110011 0000001110100 0000001110101 0000001110110"
            + " 0000001110111 0000001010010 0000001010011 0000001010100 0000001010101 0000001011010"
            + " 0000001011011 0000001100100 0000001100101").split(" ");

    /** Make-up codes of either colour for 1792..2560 in steps of 64. */
    private static final String[] EXTENDED = ("00000001000 00000001100 00000001101 000000010010"
            + " 000000010011 000000010100 000000010101 000000010110 000000010111 000000011100"
            + " 000000011101 000000011110 000000011111").split(" ");

    /** Vertical mode codes for a1 - b1 from -3 to 3. */
    private static final String[] VERTICAL = {"0000010", "000010", "010", "1", "011", "000011", "0000011"};

    /** The stream the TIFF is read from and written to. */
    public SeekableInput target;
    /** Writes to target; set when the header is written. */
    public Sink sink;
    /** Where the TIFF starts in target. */
    public long start;
    /** Where the next IFD may go: past everything written so far. */
    public long firstIfd;
    /** The next-IFD slot of the IFD written last. */
    public long endPosition;
    /** The IFD written last; later images are written with it. */
    public IfdBuilder ifd;

    /**
     * Writes the image's IFD at the sink's position, followed by its data, with a next-IFD link
     * of 0. The first image also writes the header at start and its IFD goes to the first
     * word-aligned place at or after firstIfd and past the header.
     */
    public void writeIfd(IfdBuilder ifd, Bitmap image, boolean first) {
        this.ifd = ifd;
        int width = image.getWidth();
        int height = image.getHeight();
        ifd.setWidth(width);
        ifd.setHeight(height);
        if (first) {
            sink = new Sink(target);
            sink.seek(start);
            sink.writeShort(0x4949);
            sink.writeShort(42);
            firstIfd = Math.max(firstIfd, start + 8) + 3 & ~3L;
            sink.writeInt((int) firstIfd);
            sink.seek(firstIfd);
        }
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        boolean bilevel = ifd.compression >= 2 && ifd.compression <= 4;
        byte[] strip = bilevel ? encodeFax(ifd.compression, pixels, width) : encode(ifd.compression, pixels, width);
        long data = sink.position() + 2 + 9 * 12 + 4;
        sink.writeShort(9);
        entry(256, 4, 1, width);
        entry(257, 4, 1, height);
        entry(258, 3, bilevel ? 1 : 3, bilevel ? 1 : (int) data);
        entry(259, 3, 1, ifd.compression);
        entry(262, 3, 1, bilevel ? 0 : 2);
        entry(273, 4, 1, (int) (bilevel ? data : data + 6));
        entry(277, 3, 1, bilevel ? 1 : 3);
        entry(278, 4, 1, height);
        entry(279, 4, 1, strip.length);
        endPosition = sink.position();
        sink.writeInt(0);
        if (!bilevel) {
            sink.writeShort(8);
            sink.writeShort(8);
            sink.writeShort(8);
        }
        sink.target.write(strip, 0, strip.length);
        firstIfd = sink.position();
    }

    /** A value of type SHORT fills the first half of the slot, as the file is little-endian. */
    private void entry(int tag, int type, int count, int value) {
        sink.writeShort(tag);
        sink.writeShort(type);
        sink.writeInt(count);
        sink.writeInt(value);
    }

    private static byte[] encode(int compression, int[] pixels, int width) {
        byte[] rgb = new byte[pixels.length * 3];
        for (int i = 0; i < pixels.length; i++) {
            rgb[i * 3] = (byte) (pixels[i] >> 16);
            rgb[i * 3 + 1] = (byte) (pixels[i] >> 8);
            rgb[i * 3 + 2] = (byte) pixels[i];
        }
        switch (compression) {
            case 1:
                return rgb;
            case 5:
                return lzw(rgb);
            case 32773:
                return packBits(rgb, width * 3);
            default:
                throw new IllegalArgumentException("compression: " + compression);
        }
    }

    /** LZW as TIFF has it: codes of 9 to 12 bits, most significant bit first, widening early. */
    private static byte[] lzw(byte[] data) {
        ByteArrayBuffer out = new ByteArrayBuffer(data.length);
        StreamBitWriter bits = new StreamBitWriter(out, true);
        Map<Integer, Integer> table = new HashMap<>();
        int width = 9;
        int next = 258;
        bits.writeBits(256, width);
        int prefix = data[0] & 0xFF;
        for (int i = 1; i <= data.length; i++) {
            int c = i < data.length ? data[i] & 0xFF : -1;
            if (c >= 0) {
                Integer code = table.get(prefix << 8 | c);
                if (code != null) {
                    prefix = code;
                    continue;
                }
                table.put(prefix << 8 | c, next);
            }
            bits.writeBits(prefix, width);
            // A full table is cleared; the decoder widens its codes one entry ahead.
            if (++next == 4094) {
                bits.writeBits(256, width);
                table.clear();
                next = 258;
                width = 9;
            } else if (next > (1 << width) - 1) {
                width++;
            }
            prefix = c;
        }
        bits.writeBits(257, width);
        bits.flush();
        return out.toByteArray();
    }

    /** PackBits, each row on its own: runs of 2..128 equal bytes, literals of up to 128. */
    private static byte[] packBits(byte[] data, int rowLength) {
        ByteArrayBuffer out = new ByteArrayBuffer(data.length);
        byte[] header = new byte[1];
        for (int row = 0; row < data.length; row += rowLength) {
            int end = row + rowLength;
            for (int i = row; i < end; ) {
                int run = 1;
                while (i + run < end && run < 128 && data[i + run] == data[i]) {
                    run++;
                }
                if (run > 1) {
                    header[0] = (byte) (1 - run);
                    out.write(header, 0, 1);
                    out.write(data, i, 1);
                    i += run;
                    continue;
                }
                int literal = i;
                while (i < end && i - literal < 128 && (i + 1 == end || data[i] != data[i + 1])) {
                    i++;
                }
                header[0] = (byte) (i - literal - 1);
                out.write(header, 0, 1);
                out.write(data, literal, i - literal);
            }
        }
        return out.toByteArray();
    }

    /**
     * CCITT coding of the pixels, black where the luma is under half: compression 2 codes each
     * row in modified Huffman and ends it on a byte, 3 (T.4, one-dimensional) starts each row with
     * an EOL, 4 (T.6) codes each row against the one above and ends with EOFB.
     */
    private static byte[] encodeFax(int compression, int[] pixels, int width) {
        ByteArrayBuffer out = new ByteArrayBuffer(pixels.length / 8);
        StreamBitWriter bits = new StreamBitWriter(out, true);
        boolean[] reference = new boolean[width];
        boolean[] line = new boolean[width];
        for (int y = 0; y < pixels.length; y += width) {
            for (int x = 0; x < width; x++) {
                int p = pixels[y + x];
                line[x] = (p >> 16 & 0xFF) * 299 + (p >> 8 & 0xFF) * 587 + (p & 0xFF) * 114 < 128000;
            }
            if (compression == 4) {
                codeLine2d(bits, line, reference);
                boolean[] coded = reference;
                reference = line;
                line = coded;
                continue;
            }
            if (compression == 3) {
                bits.writeBits(1, 12);
            }
            int x = 0;
            boolean black = false;
            do {
                int end = x;
                while (end < width && line[end] == black) {
                    end++;
                }
                run(bits, end - x, black);
                x = end;
                black = !black;
            } while (x < width);
            if (compression == 2) {
                bits.flush();
            }
        }
        if (compression == 4) {
            bits.writeBits(1, 12);
            bits.writeBits(1, 12);
        }
        bits.flush();
        return out.toByteArray();
    }

    /**
     * Codes a row against the reference row (T.6): pass, vertical or horizontal mode from each
     * changing pixel a0 to the next.
     */
    private static void codeLine2d(StreamBitWriter bits, boolean[] line, boolean[] reference) {
        int width = line.length;
        int a0 = -1;
        boolean black = false;
        while (a0 < width) {
            int a1 = nextChange(line, a0 + 1);
            int b1 = nextChange(reference, a0 + 1);
            if (b1 < width && reference[b1] == black) {
                b1 = nextChange(reference, b1 + 1);
            }
            int b2 = nextChange(reference, b1 + 1);
            if (b2 < a1) {
                bits.writeBits(1, 4);
                a0 = b2;
            } else if (Math.abs(a1 - b1) <= 3) {
                code(bits, VERTICAL[a1 - b1 + 3]);
                a0 = a1;
                black = !black;
            } else {
                int a2 = nextChange(line, a1 + 1);
                bits.writeBits(1, 3);
                run(bits, a1 - Math.max(a0, 0), black);
                run(bits, a2 - a1, !black);
                a0 = a2;
            }
        }
    }

    /** @return the first position from start on whose colour differs from the one before it (white before the row), or the row's length */
    private static int nextChange(boolean[] line, int start) {
        for (int x = start; x < line.length; x++) {
            if (line[x] != (x > 0 && line[x - 1])) {
                return x;
            }
        }
        return line.length;
    }

    /** Writes a run as make-up codes, if it is 64 or longer, and a terminating code. */
    private static void run(StreamBitWriter bits, int length, boolean black) {
        String[] codes = black ? BLACK : WHITE;
        for (; length >= 2560; length -= 2560) {
            code(bits, EXTENDED[12]);
        }
        if (length >= 64) {
            int makeUp = length / 64;
            code(bits, makeUp < 28 ? codes[63 + makeUp] : EXTENDED[makeUp - 28]);
            length %= 64;
        }
        code(bits, codes[length]);
    }

    private static void code(StreamBitWriter bits, String code) {
        bits.writeBits(Integer.parseInt(code, 2), code.length());
    }

    /** Writes little-endian values to the stream at its position. */
    public static final class Sink {
        public final SeekableInput target;
        private final byte[] bytes = new byte[4];

        public Sink(SeekableInput target) {
            this.target = target;
        }

        public long position() {
            return target.position();
        }

        public void seek(long position) {
            target.seek(position);
        }

        public void writeInt(int value) {
            bytes[2] = (byte) (value >> 16);
            bytes[3] = (byte) (value >> 24);
            writeShort(value);
            target.write(bytes, 2, 2);
        }

        public void writeShort(int value) {
            bytes[0] = (byte) value;
            bytes[1] = (byte) (value >> 8);
            target.write(bytes, 0, 2);
        }
    }
}
