package app.core;

/**
 * Reads the first image directory (IFD0) of TIFF data, as in a TIFF file or the Exif block of a
 * JPEG: size, resolution, orientation, photometric interpretation and bits per sample. Offsets
 * count from the "II" or "MM" byte-order mark, where reading starts.
 */
public class ExifReader {
    public long width;
    public long height;
    /** 2 inches (the default), 3 centimetres. */
    public int resolutionUnit = 2;
    public short orientation;
    public int photometric;
    public int[] bitsPerSample = {1};
    private double xResolution;
    private double yResolution;
    private final SeekableInput input;
    private final long base;
    private boolean bigEndian;

    /** @return whether the data from the position on starts with a TIFF header; the position moves */
    public static boolean isExif(SeekableInput input) {
        byte[] mark = new byte[4];
        if (input.read(mark, 0, 4) < 4) {
            return false;
        }
        return mark[0] == 'I' && mark[1] == 'I' && mark[2] == 42 && mark[3] == 0
                || mark[0] == 'M' && mark[1] == 'M' && mark[2] == 0 && mark[3] == 42;
    }

    /** Reads the TIFF data that follows the "Exif\0\0" the reader stands after. */
    public ExifReader(JpegReader reader) {
        this(reader.stream.input);
    }

    public ExifReader(SeekableInput input) {
        this.input = input;
        this.base = input.position();
        byte[] header = read(base, 8);
        bigEndian = header[0] == 'M';
        long ifd = base + number(header, 4, 4);
        long count = number(read(ifd, 2), 0, 2);
        for (int i = 0; i < count; i++) {
            byte[] entry = read(ifd + 2 + 12L * i, 12);
            int tag = (int) number(entry, 0, 2), type = (int) number(entry, 2, 2);
            switch (tag) {
                case 0x0100:
                    width = value(entry, type, 0);
                    break;
                case 0x0101:
                    height = value(entry, type, 0);
                    break;
                case 0x0102:
                    bitsPerSample = new int[(int) number(entry, 4, 4)];
                    for (int j = 0; j < bitsPerSample.length; j++) {
                        bitsPerSample[j] = (int) value(entry, type, j);
                    }
                    break;
                case 0x0106:
                    photometric = (int) value(entry, type, 0);
                    break;
                case 0x0112:
                    orientation = (short) value(entry, type, 0);
                    break;
                case 0x011A:
                    xResolution = rational(entry);
                    break;
                case 0x011B:
                    yResolution = rational(entry);
                    break;
                case 0x0128:
                    resolutionUnit = (int) value(entry, type, 0);
                    break;
                default:
                    break;
            }
        }
    }

    public double getXResolution() {
        return xResolution;
    }

    public double getYResolution() {
        return yResolution;
    }

    /** @return value number index of a SHORT (type 3) or LONG entry, in the entry or at its offset */
    private long value(byte[] entry, int type, int index) {
        int size = type == 3 ? 2 : 4;
        if (size * number(entry, 4, 4) <= 4) {
            return number(entry, 8 + index * size, size);
        }
        return number(read(base + number(entry, 8, 4) + (long) index * size, size), 0, size);
    }

    private double rational(byte[] entry) {
        byte[] value = read(base + number(entry, 8, 4), 8);
        long denominator = number(value, 4, 4);
        return denominator == 0 ? 0 : number(value, 0, 4) / (double) denominator;
    }

    private byte[] read(long position, int count) {
        byte[] bytes = new byte[count];
        input.seek(position);
        input.readFully(bytes, 0, count);
        return bytes;
    }

    /** @return the unsigned number of count bytes at offset, in the data's byte order */
    private long number(byte[] bytes, int offset, int count) {
        long result = 0;
        for (int i = 0; i < count; i++) {
            result = result << 8 | bytes[offset + (bigEndian ? i : count - 1 - i)] & 0xFF;
        }
        return result;
    }
}
