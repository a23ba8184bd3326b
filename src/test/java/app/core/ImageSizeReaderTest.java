/*
 * Builds small image files byte by byte and checks what ImageSizeReader makes of them. It covers
 * the format code from detectFormatOf, the pixel size and dots per inch from readInfo, the Exif
 * orientation, the metafile wrappers the reader writes and strips, and the BMP files it assembles
 * from a DataReader. Small helpers compose fields in little- or big-endian order and lay out a
 * minimal file of each kind. Unknown or empty input falls back to 100 x 100 at 96 dpi, while
 * truncated input either reports zeros or throws.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Format detection, sizes and resolutions, Exif orientation, metafile wrappers and BMP assembly.
 */
public class ImageSizeReaderTest {

    /** Bytes of the parts: an Integer is one byte, a String its ASCII bytes, a byte[] itself. */
    static byte[] bytes(Object... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object part : parts) {
            // An Integer keeps only its low eight bits, and ISO-8859-1 turns each char into one
            // byte.
            byte[] b = part instanceof Integer ? new byte[]{(byte) (int) (Integer) part}
                    : part instanceof String ? ((String) part).getBytes(StandardCharsets.ISO_8859_1) : (byte[]) part;
            out.write(b, 0, b.length);
        }
        return out.toByteArray();
    }

    static byte[] le(int value, int count) {
        byte[] b = new byte[count];
        for (int i = 0; i < count; i++) {
            // Bytes beyond the fourth are zero, so le(0, 8) gives eight zeros and le(0x1234, 3)
            // gives 34 12 00.
            b[i] = (byte) (i < 4 ? value >> 8 * i : 0);
        }
        return b;
    }

    static byte[] be(int value, int count) {
        // Reverses the little-endian bytes, so be(13, 4) is 00 00 00 0D.
        byte[] b = le(value, count);
        for (int i = 0; i < count / 2; i++) {
            byte t = b[i];
            b[i] = b[count - 1 - i];
            b[count - 1 - i] = t;
        }
        return b;
    }

    private static byte[] png(boolean withPhys) {
        // The IHDR chunk has length 13, width 2, height 3, bit depth 8 and colour type 2, followed
        // by zero method bytes and a zero CRC.
        byte[] ihdr = bytes(be(13, 4), "IHDR", be(2, 4), be(3, 4), 8, 2, 0, 0, 0, new byte[4]);
        // The pHYs chunk gives 2835 pixels per metre on both axes with unit 1 (metre), which is
        // 2835 × 0.0254 ≈ 72.009 dpi.
        byte[] phys = withPhys ? bytes(be(9, 4), "pHYs", be(2835, 4), be(2835, 4), 1, new byte[4]) : new byte[0];
        // The eight-byte signature comes first, then the chunks, then an empty IEND.
        return bytes(0x89, "PNG\r\n\032\n", ihdr, phys, be(0, 4), "IEND", new byte[4]);
    }

    /** A JPEG of 2 x 3 pixels with the given segments between its start and its frame header. */
    private static byte[] jpeg(byte[]... segments) {
        // Start-of-image comes first, then the segments, then a baseline frame header of length
        // 17. The header has precision 8, height 3 before width 2, and three components of three
        // bytes each. End-of-image closes the file.
        return bytes(0xFF, 0xD8, bytes((Object[]) segments), 0xFF, 0xC0, be(17, 2), 8, be(3, 2), be(2, 2),
                3, new byte[9], 0xFF, 0xD9);
    }

    private static byte[] segment(int marker, byte[] content) {
        // The length field counts its own two bytes, so 14 bytes of content are written with a
        // length of 16.
        return bytes(0xFF, marker, be(content.length + 2, 2), content);
    }

    /**
     * JFIF version 1.1 with unit 1 (dots per inch), 96 by 96, and no thumbnail.
     */
    private static final byte[] JFIF_96 = segment(0xE0, bytes("JFIF", 0, 1, 1, 1, be(96, 2), be(96, 2), 0, 0));

    private static void assertInfo(ImageInfo info, int width, int height, double dpiX, double dpiY) {
        assertEquals(width, info.size.width);
        assertEquals(height, info.size.height);
        assertEquals(dpiX, info.dpiX, 0.001);
        assertEquals(dpiY, info.dpiY, 0.001);
    }

    private static byte[] bmp() {
        // The file size is 78 = 14-byte file header + 40-byte info header + 24 pixel bytes, and
        // the pixels start at 54. Each 2-pixel, 24-bit row of 6 bytes is padded to 8, so three
        // rows make 24.
        return bytes("BM", le(78, 4), le(0, 4), le(54, 4), infoHeader(2, 3, 24, 0), new byte[24]);
    }

    private static byte[] infoHeader(int width, int height, int bitCount, int colorsUsed) {
        // A 40-byte info header with one plane, zero compression and image size, and 3780 pixels
        // per metre, which is 3780 × 0.0254 = 96.012 dpi.
        return bytes(le(40, 4), le(width, 4), le(height, 4), le(1, 2), le(bitCount, 2), le(0, 8),
                le(3780, 4), le(3780, 4), le(colorsUsed, 4), le(0, 4));
    }

    @Test
    public void rasterFormatsGiveTheirCodeSizeAndResolution() {
        assertEquals(6, ImageSizeReader.detectFormatOf(png(true)));
        assertInfo(ImageSizeReader.readInfo(png(true)), 2, 3, 72.009, 72.009);
        // Without a pHYs chunk the resolution is reported as 0, not as a default.
        assertInfo(ImageSizeReader.readInfo(png(false)), 2, 3, 0, 0);
        assertEquals(7, ImageSizeReader.detectFormatOf(bmp()));
        assertInfo(ImageSizeReader.readInfo(bmp()), 2, 3, 96.012, 96.012);
        // The GIF logical screen is width 2, height 3.
        byte[] gif = bytes("GIF89a", le(2, 2), le(3, 2), 0, 0, 0);
        assertEquals(9, ImageSizeReader.detectFormatOf(gif));
        assertInfo(ImageSizeReader.readInfo(gif), 2, 3, 0, 0);
        // A little-endian TIFF with one IFD at offset 8 holding two entries: width 5 as a SHORT
        // and height 7 as a LONG. There are no resolution tags, so the result is 0 dpi.
        byte[] tiff = bytes("II", le(42, 2), le(8, 4), le(2, 2), le(0x100, 2), le(3, 2), le(1, 4), le(5, 4),
                le(0x101, 2), le(4, 2), le(1, 4), le(7, 4), le(0, 4));
        assertEquals(8, ImageSizeReader.detectFormatOf(tiff));
        assertInfo(ImageSizeReader.readInfo(tiff), 5, 7, 0, 0);
        byte[] pdf = bytes("%PDF-1.4\n");
        assertEquals(34, ImageSizeReader.detectFormatOf(pdf));
        // A PDF is recognised by its header alone and reported at the same 100 x 100 and 96 dpi as
        // unknown data.
        assertInfo(ImageSizeReader.readInfo(pdf), 100, 100, 96, 96);
        // The ICO directory has type 1 and one entry of 16 by 32 with one plane and 32 bits per
        // pixel.
        byte[] ico = bytes(le(0, 2), le(1, 2), le(1, 2), 16, 32, 0, 0, le(1, 2), le(32, 2), le(0, 8), new byte[8]);
        assertInfo(ImageSizeReader.readInfo(ico), 16, 32, 96, 96);

        // The stream overloads start where the stream stands and give its position back.
        ByteArrayBuffer stream = new ByteArrayBuffer(bytes(png(true)), true);
        assertEquals(6, ImageSizeReader.detectFormat(stream));
        assertEquals(0, stream.position());
        // readInfoAs is given the format code instead of detecting it.
        assertInfo(ImageSizeReader.readInfoAs(stream, 6), 2, 3, 72.009, 72.009);
        assertEquals(0, stream.position());
        // A leading dot and upper case still map to 6, and an unknown extension maps to 0.
        assertEquals(6, ImageSizeReader.formatCodeOf(".PNG"));
        assertEquals(0, ImageSizeReader.formatCodeOf("txt"));
    }

    @Test
    public void jpegResolutionComesFromItsLastJfifExifOrPhotoshopBlock() {
        byte[] jfif = jpeg(JFIF_96);
        assertEquals(5, ImageSizeReader.detectFormatOf(jfif));
        // JFIF alone gives 96 dpi; the Exif block added after it below wins because it comes last.
        assertInfo(ImageSizeReader.readInfo(jfif), 2, 3, 96, 96);
        // Exif in centimetres (unit 3): 100 dots a centimetre are 254 dpi.
        assertInfo(ImageSizeReader.readInfo(jpeg(JFIF_96, exif(6, 3))), 2, 3, 254, 254);
        // Photoshop image resource 0x03ED holds 16 bytes. These are the horizontal and vertical
        // resolutions as 16.16 fixed point (72 << 16 is 72.0 and 150 << 16 is 150.0), each
        // followed by two unit words.
        byte[] photoshop = segment(0xED, bytes("Photoshop 3.0", 0, "8BIM", be(0x03ED, 2), 0, 0, be(16, 4),
                be(72 << 16, 4), be(1, 2), be(1, 2), be(150 << 16, 4), be(1, 2), be(1, 2)));
        // The Photoshop block, coming after the JFIF block, gives a different value on each axis:
        // 72 and 150.
        assertInfo(ImageSizeReader.readInfo(jpeg(JFIF_96, photoshop)), 2, 3, 72, 150);
    }

    /** An APP1 Exif block, little-endian, with an orientation and 100/1 resolutions in the unit. */
    private static byte[] exif(int orientation, int unit) {
        // One IFD at offset 8 holds four 12-byte entries: orientation, X and Y resolution as
        // RATIONALs, and the resolution unit. Both rationals point to offset 62 = 8 + 2 + 4 × 12 +
        // 4, where the single 100/1 sits after the zero next-IFD offset.
        byte[] tiff = bytes("II", le(42, 2), le(8, 4), le(4, 2),
                le(0x0112, 2), le(3, 2), le(1, 4), le(orientation, 4),
                le(0x011A, 2), le(5, 2), le(1, 4), le(62, 4),
                le(0x011B, 2), le(5, 2), le(1, 4), le(62, 4),
                le(0x0128, 2), le(3, 2), le(1, 4), le(unit, 4),
                le(0, 4), le(100, 4), le(1, 4));
        // An APP1 segment with the Exif identifier and its two zero bytes before the TIFF data.
        return segment(0xE1, bytes("Exif", 0, 0, tiff));
    }

    @Test
    public void jpegOrientationIsTheExifOneOrOne() {
        assertEquals(6, ImageSizeReader.readJpegOrientation(new ByteArrayBuffer(jpeg(JFIF_96, exif(6, 2)), true)));
        // Without an Exif block the orientation defaults to 1.
        assertEquals(1, ImageSizeReader.readJpegOrientation(new ByteArrayBuffer(jpeg(JFIF_96), true)));
    }

    @Test
    public void metafileWrappersAndKinds() {
        byte[] empty = ImageSizeReader.makeImageBytes(100, 50);
        // An 18-byte header whose size field 0x1A is 26 words, or 52 bytes. It is followed by a
        // map-mode record, a window-origin record at 0,0, a window-extent record holding 0x65 and
        // 0x33, and the three-word end record.
        assertArrayEquals(bytes(1, 0, 9, 0, 0, 3, 0x1A, 0, 0, 0, 0, 0, 5, 0, 0, 0, 0, 0, 4, 0, 0, 0, 3, 1, 8, 0,
                5, 0, 0, 0, 0x0B, 2, 0, 0, 0, 0, 5, 0, 0, 0, 0x0C, 2, 0x65, 0, 0x33, 0, 3, 0, 0, 0, 0, 0), empty);
        assertEquals(3, ImageSizeReader.detectFormatOf(empty));
        // The extent values 101 and 51 are each argument plus one, and they are read back as 51
        // wide and 101 high.
        assertInfo(ImageSizeReader.readInfo(empty), 51, 101, 96, 96);

        byte[] placeable = ImageSizeReader.encodeInfo(empty, ImageInfo.withResolution(100, 50, 1440, 1440));
        // A 22-byte placeable header holding the key D7 CD C6 9A, a zero handle, the box 0, 0,
        // 100, 50, and 1440 (0x05A0) units per inch. It ends with the checksum 0x52E7, the XOR of
        // the ten preceding 16-bit words.
        assertArrayEquals(bytes(0xD7, 0xCD, 0xC6, 0x9A, 0, 0, 0, 0, 0, 0, 0x64, 0, 0x32, 0, 0xA0, 5, 0, 0, 0, 0,
                0xE7, 0x52, empty), placeable);
        assertInfo(ImageSizeReader.readInfo(placeable), 100, 50, 1440, 1440);
        // Stripping gives the inner metafile back; data without the header comes back as the same
        // array.
        assertArrayEquals(empty, ImageSizeReader.stripPlaceableHeader(placeable));
        assertSame(empty, ImageSizeReader.stripPlaceableHeader(empty));

        // A BMP becomes a metafile whose size field (in words) is its length, holding the bitmap data.
        byte[] bmp = bmp();
        byte[] wmf = ImageSizeReader.repackBytes(bmp);
        // Bytes 6 to 9 hold the total length in 16-bit words.
        assertArrayEquals(le(wmf.length / 2, 4), Arrays.copyOfRange(wmf, 6, 10));
        // The BMP without its 14-byte file header, 40 + 24 = 64 bytes, sits at offset 86.
        assertArrayEquals(Arrays.copyOfRange(bmp, 14, bmp.length), Arrays.copyOfRange(wmf, 86, 86 + 64));
        // The 2 x 3 bitmap reads back as 3 x 4, each side plus one, as with the empty metafile.
        assertInfo(ImageSizeReader.readInfo(wmf), 3, 4, 96, 96);

        // Kind 1 is a plain metafile and kind 2 a placeable one. The EMF cases differ only in the
        // first record after the header, and kinds 4 and 5 differ only in the EMF+ flags.
        assertEquals(1, ImageSizeReader.detectMetafileKind(new ByteArrayBuffer(empty, true)));
        assertEquals(2, ImageSizeReader.detectMetafileKind(new ByteArrayBuffer(placeable, true)));
        assertEquals(3, ImageSizeReader.detectMetafileKind(new ByteArrayBuffer(emf(14, 0), true)));
        assertEquals(4, ImageSizeReader.detectMetafileKind(new ByteArrayBuffer(emf(70, 0), true)));
        assertEquals(5, ImageSizeReader.detectMetafileKind(new ByteArrayBuffer(emf(70, 1), true)));
        // A whole EMF is detected as format 2.
        assertEquals(2, ImageSizeReader.detectFormatOf(emf(14, 0)));
        // The frame is in 0.01 mm, 2540 to the inch: 1 by 0.5 inches.
        assertInfo(ImageSizeReader.readInfo(emf(14, 0)), 2540, 1270, 2540, 2540);
    }

    /** An 88-byte EMF header, then a record of the type: an EMF+ comment with those header flags. */
    private static byte[] emf(int recordType, int flags) {
        // Type 1, size 88, zero bounds, and a frame of 0, 0, 2540, 1270. Then come the signature
        // word, version 0x10000, 24 zero bytes, 1024 x 768 device pixels and 320 x 240
        // millimetres, 88 bytes in all.
        byte[] header = bytes(le(1, 4), le(88, 4), le(0, 16), le(0, 8), le(2540, 4), le(1270, 4),
                le(0x464D4520, 4), le(0x10000, 4), le(0, 24), le(1024, 4), le(768, 4), le(320, 4), le(240, 4));
        // A record of 28 bytes with 16 bytes of data: the EMF+ identifier, record type 0x4001 with
        // the flags, and eight zero bytes.
        return bytes(header, le(recordType, 4), le(28, 4), le(16, 4), le(0x2B464D45, 4), le(0x4001, 2),
                le(flags, 2), new byte[8]);
    }

    @Test
    public void bmpFilesAreAssembledFromHeaderPaletteAndPixels() {
        byte[] header = infoHeader(1, 1, 24, 0);
        byte[] pixels = {0, 0, (byte) 0xFF, 0};
        // 40 header bytes followed by 4 pixel bytes: one 24-bit pixel of 3 bytes, padded to a
        // 4-byte row.
        byte[] bmp = ImageSizeReader.readBitmapAt(new DataReader(new ByteArrayBuffer(bytes(header, pixels), true)), 40, 4);
        // The added file header gives a size of 58 = 14 + 40 + 4 and a pixel offset of 54.
        assertArrayEquals(bytes("BM", le(58, 4), le(0, 4), le(54, 4), header, pixels), bmp);
        assertInfo(ImageSizeReader.readInfo(bmp), 1, 1, 96.012, 96.012);

        // Palette entries are written blue, green, red, 0; the pixels follow them.
        DataReader reader = new DataReader(new ByteArrayBuffer(bytes(infoHeader(1, 1, 8, 2), 1, 0, 0, 0), true));
        BitmapHeader indexed = BitmapHeader.read(reader);
        byte[] paletted = ImageSizeReader.writePaletteFile(indexed,
                new RgbColor[]{new RgbColor(255, 1, 2, 3), new RgbColor(255, 4, 5, 6)}, reader, 4);
        // With two palette entries of 4 bytes each, the pixels start at 14 + 40 + 8 = 62.
        assertArrayEquals(bytes(le(62, 4)), Arrays.copyOfRange(paletted, 10, 14));
        assertArrayEquals(bytes(3, 2, 1, 0, 6, 5, 4, 0, 1, 0, 0, 0), Arrays.copyOfRange(paletted, 54, 66));

        // A palette that does not fit in the given length is not read: the pixels follow the header.
        byte[] block = ImageSizeReader.readBitmapBlock(
                new DataReader(new ByteArrayBuffer(bytes(infoHeader(1, 1, 8, 0), pixels), true)), 44);
        // Only the 40-byte header and the 4 pixel bytes are read, which with the 14-byte file
        // header makes 58.
        assertEquals(58, block.length);
        assertArrayEquals(pixels, Arrays.copyOfRange(block, 54, 58));
    }

    @Test
    public void emptyTruncatedAndUnknownData() {
        assertEquals(0, ImageSizeReader.detectFormatOf(new byte[0]));
        // Empty input falls back to 100 x 100 at 96 dpi, and so does plain text.
        assertInfo(ImageSizeReader.readInfo(new byte[0]), 100, 100, 96, 96);
        byte[] text = bytes("hello, world");
        assertEquals(0, ImageSizeReader.detectFormatOf(text));
        assertInfo(ImageSizeReader.readInfo(text), 100, 100, 96, 96);
        // A BM signature that is too short to hold a header is not taken as BMP.
        assertEquals(0, ImageSizeReader.detectFormatOf(bytes("BM", le(78, 4))));

        byte[] jpeg = jpeg(JFIF_96);
        // 25 bytes keep the start-of-image and the 18-byte JFIF segment but cut the frame header
        // short. The format is still detected as 5, while size and resolution come back as 0.
        byte[] cut = Arrays.copyOf(jpeg, 25);
        assertEquals(5, ImageSizeReader.detectFormatOf(cut));
        assertInfo(ImageSizeReader.readInfo(cut), 0, 0, 0, 0);
        // Seven bytes end inside the JFIF segment, and the orientation still comes back as 1.
        assertEquals(1, ImageSizeReader.readJpegOrientation(new ByteArrayBuffer(Arrays.copyOf(jpeg, 7), true)));
        // 18 PNG bytes end two bytes into the IHDR width, so readInfo fails with the stream's
        // end-of-data exception as the cause.
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> ImageSizeReader.readInfo(Arrays.copyOf(png(false), 18)));
        assertEquals(EndOfStreamException.class, e.getCause().getClass());
    }
}
