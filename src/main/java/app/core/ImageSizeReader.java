/*
 * Identifies image data by running a chain of signature probes and maps the first match to an
 * integer format code, then reads width, height and resolution for that code through a reader for
 * each format. detectFormat and readInfoAs record the stream position first and seek back to it
 * afterwards, so several calls can share one stream; most single probes move the position and
 * leave it moved. Overloads that take a byte array wrap it in a ByteArrayBuffer and call the
 * stream version. Other methods write metafile and BMP byte layouts with PdfGraphicsWriter, or
 * re-save an image through BitmapFrame. The not-found image bytes are loaded once into a static
 * cache that every thread shares.
 */
package app.core;

import common.CollectionUtils;
import app.core.StreamUtil;
import util.security.PointPacking;
import app.core.TagReader;

import java.io.EOFException;
import java.util.ArrayList;

/**
 * Detects image formats, reads image sizes and resolutions and converts
 * bitmaps and metafiles.
 */
public final class ImageSizeReader
{
    /**
     * Monitor that loadNoImage holds while it fills noImageCache for the first time; any other
     * code that fills the cache has to lock this same object, or two loads could overlap.
     */
    public static Object cacheLock = new Object();
    /**
     * Null until the first loadNoImage call completes. It is volatile so that the unlocked null
     * check in loadNoImage sees a fully assigned array reference.
     */
    public static volatile byte[] noImageCache;
    /**
     * readPngInfo switches on the index of a chunk name in this set, so its case numbers depend on
     * this order: 0 for the image header, 1 for the physical size chunk, 2 for the end chunk.
     */
    public static final ChunkNameSet pngChunkNames = new ChunkNameSet("IHDR", "pHYs",
            "IEND");

    /**
     * Gets image a info by the loaded image byte array.
     * @param image byte[] - the image byte array.
     * @return ImageInfo - the image info object.
     */
    public static ImageInfo readInfo(byte[] image)
    {
        // Detection runs on its own buffer and closes it before the info buffer is created, so the
        // position that readInfoAs starts from is never moved by detection.
        int detectedCode = detectFormatOf(image);
        ByteArrayBuffer buffer = new ByteArrayBuffer(image, true);
        return readInfoAs(buffer, detectedCode);
    }

    /**
     * Gets the code of the detected image format.
     * 
     * @param image byte[] - the image byte array.
     * @return int - the image format code.
     */
    public static int detectFormatOf(byte[] image)
    {
        // Null or empty input returns 0, the same code detectFormat gives when no probe matches,
        // and no buffer is created.
        if (image == null || image.length == 0)
        {
            return 0;
        }

        int imgCode = 0;

        ByteArrayBuffer stream = new ByteArrayBuffer(image, true);
        // The buffer is closed even if detection throws. detectFormat already catches probe
        // exceptions, so a throw here can only come from code outside its probe chain.
        try
        {
            imgCode = detectFormat(stream);

        }
        finally
        {
            stream.close();
        }

        return imgCode;
    }

    /**
     * Wraps the bitmap data of a BMP file into a metafile that stretches it
     * over the whole window.
     * @param image byte[] - the BMP file bytes.
     * @return byte[] - the metafile bytes.
     */
    public static byte[] repackBytes(byte[] image)
    {
        // The 14 bytes skipped below are not checked, so the input must already be a BMP file; no
        // signature test is made here.
        ByteArrayBuffer stream = new ByteArrayBuffer(image, true);
        DataReader reader = new DataReader(stream);

        // skip the 14 byte file header
        reader.readInt16();
        reader.readInt32();
        reader.readInt16();
        reader.readInt16();
        reader.readInt32();

        // The info header is parsed only for its width and height. The position is then put back
        // so that the copied block starts with the info header itself.
        long pos = stream.position();
        BitmapHeader header = BitmapHeader.read(reader);
        stream.seek(pos);

        // Everything after the file header is copied as one block: info header, any palette and
        // the pixels. A 1000-byte BMP gives 986 bytes.
        int dataSize = image.length - 14;
        byte[] data = new byte[dataSize];
        stream.read(data, 0, dataSize);

        // The 26 bytes are the record fields written ahead of the bitmap: the 4-byte size, the
        // 2-byte function, a 4-byte constant and eight 2-byte words. The +1 rounds an odd total up
        // to whole words, so dataSize 986 gives (986 + 27) / 2 = 506 words.
        int pointCount = (dataSize + 26 + 1) / 2; // record size in 16-bit words

        ByteArrayBuffer newBuffer = new ByteArrayBuffer(0);
        // 17 is the same second argument that writeBmpFile and makeImageBytes pass to the writer.
        PdfGraphicsWriter writer = new PdfGraphicsWriter(newBuffer,
                17);

        // These words make up a header that isPlainWmf accepts: 1, then 9, one unchecked word, a
        // 32-bit total, a zero word, a 32-bit largest record size and a final zero word.
        writer.writeShortValue((short) 1);
        writer.writeShortValue((short) 9);
        writer.writeShortValue((short) 768);
        // The total is in 16-bit words. It is the bitmap record plus 37 words: the 9-word header,
        // the 4, 5, 5 and 3 word records before the bitmap and the 4 and 3 word records after it.
        // For 506 that gives 543.
        writer.writeIntValue(pointCount + 30 + 4 + 3);
        writer.writeShortValue((short) 0);
        // The largest record is the bitmap record, since every other record written here is at
        // most 5 words.
        writer.writeIntValue(pointCount);

        writer.writeShortValue((short) 0);

        // Each record opens with its own length in words, and that length counts the 4-byte length
        // field and the 2-byte function number. A 4-word record therefore carries one parameter
        // word.
        writer.writeIntValue(4);
        writer.writeShortValue((short) 259);
        writer.writeShortValue((short) 8);
        writer.writeIntValue(5);
        writer.writeShortValue((short) 523);
        writer.writeShortValue((short) 0);
        writer.writeShortValue((short) 0);
        writer.writeIntValue(5);
        // The extent is written as height + 1 and then width + 1, the same layout makeImageBytes
        // uses.
        writer.writeShortValue((short) 524);
        writer.writeShortValue((short) (header.height + 1));
        writer.writeShortValue((short) (header.width + 1));
        writer.writeIntValue(3);
        writer.writeShortValue((short) 0x1e);

        writer.writeIntValue(4);
        writer.writeShortValue((short) 263);
        writer.writeShortValue((short) 4);
        writer.writeIntValue(pointCount);

        // The bitmap record holds the function word and a 32-bit constant, then height, width and
        // two zero words twice, then the copied block. Its size field pointCount counts all of
        // these.
        writer.writeShortValue((short) 0x0B41);
        writer.writeIntValue(13369376);
        writer.writeShortValue((short) header.height);
        writer.writeShortValue((short) header.width);
        writer.writeShortValue((short) 0);
        writer.writeShortValue((short) 0);

        writer.writeShortValue((short) header.height);
        writer.writeShortValue((short) header.width);
        writer.writeShortValue((short) 0);
        writer.writeShortValue((short) 0);

        writer.writeRange(data, 0, dataSize);

        // if dataSize is not even, add a zero padding byte
        if (NumberUtils.isOdd(dataSize))
        {
            writer.writeByte((byte) 0x0);
        }

        // The two closing records are the 4 and 3 words counted in the total above. The last one
        // has function 0 and nothing after it.
        writer.writeIntValue(4);
        writer.writeShortValue((short) 295);
        writer.writeShortValue((short) 0xffff);
        writer.writeIntValue(3);
        writer.writeShortValue((short) 0);

        // The writer is closed before the bytes are taken, so the array holds everything written.
        writer.closeStream();
        return newBuffer.toByteArray();
    }

    /**
     * Gets the special "not found" image bytes.
     * @return the byte[]
     */
    public static byte[] loadNoImage()
    {
        // Double-checked lazy loading. The unlocked check skips the lock once the cache is set,
        // and the check inside the lock stops two threads that both saw null from reading the
        // resource twice.
        if (noImageCache == null)
        {
            synchronized (cacheLock)
            {
                if (noImageCache == null)
                {
                    SeekableInput stream;
                    stream = ResourceLoader.open("Aspose.Resources.NoImage.png");

                    try
                    {
                        // If reading throws, nothing is assigned, so noImageCache stays null and a
                        // later call tries again.
                        noImageCache = StreamUtil.readAll(stream);
                    }
                    finally
                    {
                        stream.close();
                    }

                }
            }
        }
        // Every caller gets the same shared array, so writing into it changes the image that all
        // later callers see.
        return noImageCache;
    }

    /**
     * Gets the image info as the specified image format using byte array data.
     * @param imgBytes byte[] - the image byte array.
     * @param imgFmtCode int - the image format code.
     * @return ImageInfo - the image info object.
     */
    public static ImageInfo readInfoAs(byte[] imgBytes, int imgFmtCode)
    {
        ByteArrayBuffer stream = new ByteArrayBuffer(imgBytes, true);
        return readInfoAs(stream, imgFmtCode);
    }

    /**
     * Gets the image info by the seekable input data using the specified image
     * format.
     * @param stream the seekable input data
     * @param imgFmtCode the image format code
     * @return ImageInfo - the image info object
     */
    public static ImageInfo readInfoAs(SeekableInput stream, int imgFmtCode)
    {
        try
        {
            // startPos is restored only when the read succeeds. If an exception is thrown, the
            // position is left wherever the reader stopped.
            long startPos = stream.position();
            ImageInfo imgInfo;
            switch (imgFmtCode)
            {
                case 7:
                    // The seek is absolute. It skips the 14-byte BMP file header, so the BMP has
                    // to begin at offset 0 of the stream whatever startPos is.
                    stream.seek(14L);
                    BitmapHeader header = BitmapHeader.read(new DataReader(stream));
                    // Math.abs gives a positive height when the stored height is negative. The
                    // per-metre resolutions are divided by 39.37 to give per-inch values, so 3780
                    // becomes about 96.01.
                    imgInfo = ImageInfo.withResolution(
                            header.width,
                            Math.abs(header.height),
                            (long) header.horizontalResolution / 39.37007874015748,
                            (long) header.verticalResolution / 39.37007874015748);
                    break;
                case 9:
                    imgInfo = readGifInfo(stream);
                    break;
                case 5:
                    imgInfo = readJpegInfo(stream);
                    break;
                case 6:
                    imgInfo = readPngInfo(stream);
                    break;
                case 8:
                    // A zero width or height from the Exif reader falls back to 100. The
                    // resolutions are passed through as the reader returns them, without a
                    // fallback.
                    ExifReader exReader = new ExifReader(stream);
                    imgInfo = ImageInfo.withResolution(exReader.width == 0
                            ? 100
                            : (int) exReader.width, exReader.height == 0
                            ? 100
                            : (int) exReader.height, exReader.getXResolution(),
                            exReader.getYResolution());
                    break;
                // Codes 2 and 3, which detectFormat gives to EMF data and to WMF-style data, share
                // the metafile header reader.
                case 2:
                case 3:
                    imgInfo = readMetafileInfo(stream);
                    break;
                case 4:
                    imgInfo = readPictInfo(stream);
                    break;
                case 44:
                    imgInfo = readIcoInfo(stream);
                    break;
                // Any other code falls here, including 0 and the codes 34, 37 and 43 that
                // detectFormat can return. They all get a fixed 100 by 100 size at 96 dpi.
                default:
                    imgInfo = ImageInfo.withDpi(100,
                            100, 96.0);
                    break;
            }
            stream.seek(startPos);
            return imgInfo;
        }
        catch (Exception ex)
        {
            // Every exception is wrapped in a new RuntimeException, even one that is already
            // unchecked, so callers see only RuntimeException from this method.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Determines the image format code by the seekable image input data.
     * 
     * @param input the seekable image input data.
     * @return int-the image format code.
     */
    public static int detectFormat(SeekableInput input)
    {
        // Null or empty input returns 0 without reading the position.
        if (input == null || input.length() == 0)
        {
            return 0;
        }

        int imgType = 0;

        // Every probe starts again from startPos, so the order of the chain decides which code
        // wins when data fits several probes: the first probe that passes sets the code and the
        // rest are never run.
        long startPos = input.position();
        try
        {

            if (isPlainWmf(input))
            {
                // Data isPlainWmf accepts gets code 3, the same code as a placeable WMF, and
                // isMetafileType treats it as a metafile.
                imgType = 3;
            }
            else
            {
                // Placeable WMF are treated as WMF images
                input.seek(startPos);
                if (isPlaceableWmf(input))
                {
                    imgType = 3;
                }
                else
                {
                    input.seek(startPos);
                    if (isEmf(input))
                    {
                        imgType = 2;
                    }
                    else
                    {
                        input.seek(startPos);
                        if (isJpeg(input))
                        {
                            imgType = 5;
                        }
                        else
                        {
                            input.seek(startPos);
                            if (isPng(input))
                            {
                                imgType = 6;
                            }
                            else
                            {
                                input.seek(startPos);
                                if (isBmp(input))
                                {
                                    imgType = 7;
                                }
                                else
                                {
                                    input.seek(startPos);
                                    if (isPict(input))
                                    {
                                        imgType = 4;
                                    }
                                    else
                                    {
                                        input.seek(startPos);
                                        if (isGif(input))
                                        {
                                            imgType = 9;
                                        }
                                        else
                                        {
                                            input.seek(startPos);
                                            if (ExifReader.isExif(input))
                                            {
                                                imgType = 8;
                                            }
                                            else
                                            {
                                                input.seek(startPos);
                                                // "%PDF" signature
                                                long pdfPos = input.position();
                                                // The four bytes are read directly. If fewer arrive,
                                                // the unfilled bytes stay 0 and the comparison fails
                                                // instead of throwing.
                                                byte[] pdfHeader = new byte[4];
                                                input.read(pdfHeader, 0, pdfHeader.length);
                                                input.seek(pdfPos);
                                                if (pdfHeader[0] == '%' && pdfHeader[1] == 'P'
                                                        && pdfHeader[2] == 'D' && pdfHeader[3] == 'F')
                                                {
                                                    imgType = 34;
                                                }
                                                else
                                                {
                                                    input.seek(startPos);
                                                    // isSvg reads from offset 0 itself, so SVG detection
                                                    // does not depend on startPos.
                                                    if (isSvg(input))
                                                    {
                                                        imgType = 37;
                                                    }
                                                    else
                                                    {
                                                        input.seek(startPos);
                                                        if (isQuickTime(input))
                                                        {
                                                            imgType = 43;
                                                        }
                                                        else
                                                        {
                                                            input.seek(startPos);
                                                            if (isIco(input))
                                                            {
                                                                imgType = 44;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
        catch (Exception ignored)
        {
        }

        // A probe that throws, for example by running past the end of short data, ends the chain
        // with code 0, because a code is set only after a probe passes. The position is restored
        // in both cases.
        input.seek(startPos);
        return imgType;
    }

    /**
     * Collects the first two bytes, retrying partial reads, and accepts them only when their
     * little-endian value equals 55551. A read that returns 0 counts as end of data and gives
     * false.
     */
    public static boolean isJpeg(SeekableInput input)
    {
        boolean result = false;

        byte[] headerBytes = new byte[16];
        CharsetRegistry.initialize();
        int offset = 0;
        // Only two of the sixteen buffer bytes are ever filled or examined.
        int bytesToRead = 2;
        while (true)
        {
            try
            {
                // Only the bytes still missing are requested, so a source that delivers one byte
                // per call still fills both.
                int read = input.read(headerBytes, offset, bytesToRead
                        - offset);
                if (read == 0)
                {
                    throw new EOFException("End of file reached.");
                }
                offset += read;

                // We need at least 2 bytes to analyse
                if (offset >= bytesToRead)
                {
                    // Check for SOI (start of image) marker, read little-endian
                    int soiSignature = (short) (headerBytes[0] & 0xff
                            | (headerBytes[1] & 0xff) << 8) & 0xFFFF;
                    if (soiSignature == 55551)
                    {
                        result = true;
                    }
                    break;
                }
            }
            // No data avalible
            catch (EOFException ex)
            {
                break;
            }
        }
        return result;
    }

    /**
     * Checks the header field by field and returns false at the first mismatch or at end of data.
     * The reader is left wherever it stopped, and detectFormat rewinds after it.
     */
    public static boolean isBmp(SeekableInput input)
    {
        DataReader reader = new DataReader(input);
        try
        {
            // Check for BMP file type
            int bmpType = reader.readInt16() & 0xFFFF;
            if (bmpType != 19778)
            {
                return false;
            }

            // We don't know how big the BMP file will be, so make sure we know
            // the size of the bitmapinfoheader
            // structure (if we know how big it is, we know we have at least
            // that
            // much data in the bitmap).
            // Then, if the size of the bitmapinfoheader structure is smaller
            // than we think, then it isn't a
            // BMP file.

            long fileSize = reader.readInt32() & 0xffffffffL; // Size of file (in bytes)
            reader.readInt32(); // 4 reserved bytes
            long bmpOffset = reader.readInt32() & 0xffffffffL; // Location of pixel data
            // Sizes are masked to unsigned 32 bits so that values at or above 2^31 compare as
            // large positives. A declared file size of 0 turns off the offset check below; size
            // 100 with offset 200 is rejected.
            long bitmapInfoHeaderSize = reader.readInt32() & 0xffffffffL; // Size of
                                                    // BITMAPINFO/BITMAPCOREINFO
                                                    // struct

            // Stop processing here, cause there is no data left in the file
            if (fileSize != 0 && bmpOffset > fileSize)
            {
                return false;
            }
            // Test bitmap info header size get BITMAPINFOHEADER parameters
            boolean isOS2 = false;
            // A 12-byte info header is the older layout with 16-bit width and height, read below
            // as one 32-bit value. Any other size below 16 is rejected.
            if (bitmapInfoHeaderSize == 12)
            {
                isOS2 = true;
            }
            else if (bitmapInfoHeaderSize < 16)
            {
                return false;
            }

            // For OS2, get as 2bytes
            if (isOS2 == false)
            {
                // In the longer layouts, width and height are skipped as two separate 32-bit
                // values.
                reader.readInt32();
            }
            reader.readInt32();

            short biPlanes = reader.readInt16(); // Number of planes
            if (biPlanes != 1)
            {
                return false;
            }

            short biBpp = reader.readInt16(); // Bits per pixel
            // Test if bits-per-pixel value is ok
            boolean ok = false;
            // Only these depths are accepted. A depth of 2, or any other value not listed, gives
            // false.
            short[] okBitValues =
            {
                    1, 4, 8, 16, 24, 32
            };
            ArrayList<Short> list = new ArrayList<Short>(okBitValues.length);
            for (int i = 0; i < okBitValues.length; i++)
            {
                list.add(okBitValues[i]);
            }
            // contains works because biBpp is autoboxed to Short, and Short.equals compares by
            // value.
            if (list.contains(biBpp))
            {
                ok = true;
            }

            // Bit rate is incorrect
            if (!ok)
            {
                return false;
            }
        }
        catch (EndOfStreamException ignored)
        {
            // End of file reached
            return false;
        }

        // Reaching this point means every checked field passed. The pixel data is never read.
        return true;
    }

    public static boolean isPlainWmf(SeekableInput input)
    {
        // The nine fields read below take exactly 18 bytes, so shorter input returns false before
        // any read.
        if (input.length() < 18)
        {
            return false;
        }
        DataReader reader = new DataReader(input);
        // header type (1 memory, 2 disk), then a header size of 9 words
        int code = reader.readInt16();
        if (code != 1
                && code != 2)
        {
            return false;
        }

        code = reader.readInt16();
        if (code != 9)
        {
            return false;
        }

        // These four fields, 10 bytes in all, are skipped without checks. Only the final word must
        // be 0, as repackBytes and makeImageBytes write it.
        reader.readInt16();
        reader.readInt32();
        reader.readInt16();
        reader.readInt32();
        code = reader.readInt16();
        if (code != 0)
        {
            return false;
        }

        return true;
    }

    public static boolean isGif(SeekableInput input)
    {
        DataReader reader = new DataReader(input);

        if (!(StreamUtil.hasAvailable(reader, 4)))
        {
            return false; // Not a full header
        }

        // Four bytes are read but only the low 24 bits are compared, so the fourth byte can hold
        // any value.
        int val = reader.readInt32();

        return (val & 0xFFFFFF) == 4606279;
    }

    public static boolean isQuickTime(SeekableInput input)
    {
        // Check if we have enough bytes
        if ((input.position() + 16) > input.length())
        {
            return false;
        }

        CharsetRegistry.initialize();
        CharsetRegistry converter = CharsetRegistry.getInstance();
        byte[] buffer = new byte[16];
        int offset = 0;
        int needToRead = 16;
        do
        {
            // Reading repeats until 16 bytes are gathered or a read returns 0.
            int readBtym = input.read(buffer, offset, needToRead);
            if (readBtym == 0)
            {
                // end of stream reached.
                break;
            }
            offset += readBtym;
            needToRead -= readBtym;
        }
        while (needToRead > 0);

        if (offset != 16)
        {
            // After a short read the buffer is trimmed to the bytes that actually arrived.
            byte[] buffer2 = new byte[offset];
            System.arraycopy(buffer, 0, buffer2, 0, offset);
            buffer = buffer2;
        }

        // Six bytes starting at index 4 are decoded and must equal "ftypqt" exactly.
        String code = new String(converter.decode(buffer, 4, 6));
        // The stream steps back by the 16 bytes expected, which returns it to its earlier position
        // when all 16 were read.
        input.seek(input.position() - 16);
        return "ftypqt".equals(code);
    }

    public static boolean isEmf(SeekableInput input)
    {
        DataReader reader = new DataReader(input);

        // 44 bytes are needed because the second check reads a 32-bit value at offset 40.
        if (!(StreamUtil.hasAvailable(reader, 44)))
        {
            return false; // Not a full header
        }

        // Check for EMF file type
        int emfTypeVal = reader.readInt32();
        if (emfTypeVal != 1)
        {
            return false; //Invalid EMF file type
        }

        // The seek is absolute, so the value is always taken from offset 40 of the stream. This
        // test therefore assumes the data starts at offset 0.
        reader.stream.seek(40L);
        // Check for EMF magic number
        emfTypeVal = reader.readInt32();
        if (emfTypeVal != 1179469088)
        {
            return false;
        }
        return true;
    }

    public static boolean isPlaceableWmf(SeekableInput input)
    {
        DataReader reader = new DataReader(input);

        // Only the six bytes read below must be present. The rest of the 22-byte header that
        // stripPlaceableHeader removes is not checked.
        if (!(StreamUtil.hasAvailable(reader, 6)))
        {
            return false; // Not a full header
        }

        // Reading the Placeable Windows Metafile identification
        int val = reader.readInt32();
        // Masking to unsigned lets the value be compared with the long constant 2596720087, which
        // is larger than the int range allows.
        long keyVal = val & 0xFFFFFFFFl;
        if (keyVal != 2596720087L)
        {
            return false;
        }

        // Reading the handle
        short shortVal = reader.readInt16();
        if (shortVal != 0)
        {
            return false;
        }

        return true;
    }

    /**
     * Skips ten bytes, then reads a word through PointPacking.swapShort. Word 17 needs the next
     * swapped word to be 767. Word 273 skips five more words and then needs the bytes 17 and 1.
     * Any other word, or reaching end of data, gives false.
     */
    public static boolean isPict(SeekableInput input)
    {
        DataReader reader = new DataReader(input);
        try
        {
            reader.readInt16();
            reader.readInt16();
            reader.readInt16();
            reader.readInt16();
            reader.readInt16();
            int shortValue = PointPacking.swapShort(reader.readInt16()) & 0xFFFF;
            switch (shortValue)
            {
                case 17:
                    {
                        int tagValue = PointPacking.swapShort(reader.readInt16())
                                & 0xFFFF;
                        if (tagValue == 767)
                        {
                            return true;
                        }
                        break;
                    }
                case 273:
                    {
                        reader.readInt16();
                        reader.readInt16();
                        reader.readInt16();
                        reader.readInt16();
                        reader.readInt16();
                        return reader.readByte() == 17
                                && reader.readByte() == 1;
                    }
            }
        }
        catch (EndOfStreamException ignored)
        {
        }
        return false;
    }

    public static boolean isSvg(SeekableInput input)
    {
        int sig;

        // At most the first 200 bytes are examined.
        int total = (int) (input.length() > 200
                ? 200
                : input.length());

        byte[] header = new byte[200];

        // Both the read and the rewind use offset 0, not the caller's position, so the position is
        // left at 0 whatever the result.
        input.read(header, 0, total);
        input.seek(0L);

        // skip byte order marks and white space up to the first '<'
        boolean startFound = false;
        // A byte outside the skip set that is not 60 rejects the data at once. A prefix made only
        // of skip bytes leaves startFound false, so 200 blank bytes fail even if '<' comes later.
        for (int i = 0; i < total; i++)
        {
            sig = header[i] & 0xFF;
            boolean space = sig == 0xFE || sig == 0xFF || sig == 0xEF
                    || sig == 0xBB || sig == 0xBF || sig == 0x00
                    || sig == 13
                    || sig == 10 || sig == 9 || sig == 32;

            if (!(space))
            {
                sig = header[i] & 0xFF;
                if (sig == 60)
                {
                    startFound = true;
                    break;
                }

                return false;
            }
        }

        if (!startFound)
        {
            return false;
        }

        try
        {
            input.seek(0L);
            // The XML reader starts again from offset 0. Local names are compared, so a namespace
            // prefix on the root element does not matter.
            XmlReader xnr = XmlFactory.createReader(input);

            xnr.moveToContent();
            return "svg".equals(xnr.getLocalName());
        }
        catch (IllegalStateException ex)
        {
            // Not a well-formed document
        }

        // Only IllegalStateException from the reader is turned into false. Any other exception
        // propagates, and in detectFormat that ends detection with code 0.
        return false;
    }

    /**
     * Reads the first two bytes from offset 0 whatever the current position, then restores the
     * position. The result is true when those bytes give the unsigned little-endian value 40, for
     * example bytes 40 and 0.
     */
    public static boolean isDibHeader(SeekableInput input)
    {
        long startPos = input.position();
        input.seek(0L);
        if (input.length() < 2)
        {
            return false;
        }
        byte[] headerBuffer = new byte[2];
        input.read(headerBuffer, 0, headerBuffer.length);

        input.seek(startPos);
        int bytesSize = CollectionUtils.readShortLE(headerBuffer, 0) & 0xFFFF;
        boolean result = bytesSize == 40;

        return result;
    }

    /**
     * The header words must be 0 and then 1, and the image count must not be zero. Each 16-byte
     * directory entry must have a zero reserved byte and 0 or 1 planes. Running out of data inside
     * any entry gives false.
     */
    public static boolean isIco(SeekableInput input)
    {
        DataReader reader = new DataReader(input);

        try
        {
            short shortVal = reader.readInt16();

            if ((shortVal & 0xFFFF) != 0)
            {
                return false;
            }

            shortVal = reader.readInt16();

            if ((shortVal & 0xFFFF) != 1)
            {
                return false;
            }

            // Masking makes the count unsigned, so 0xFFFF reads as 65535 and the check below
            // rejects only 0.
            int imageCount = reader.readInt16() & 0xFFFF;

            if (imageCount <= 0)
            {
                return false;
            }

            for (int idx = 0; idx < imageCount; idx++)
            {

                reader.readByte(); // iconDirEntry.Width
                reader.readByte(); // iconDirEntry.Height
                reader.readByte(); // iconDirEntry.ColorCount

                int reservedVal = reader.readByte() & 0xFF;

                if (reservedVal != 0)
                {
                    return false;
                }

                int planVal = reader.readInt16() & 0xFFFF;

                if (planVal != 0
                        && planVal != 1)
                {
                    return false;
                }

                reader.readInt16();
                reader.readInt32();
                reader.readInt32();

            }
            return true;
        }
        catch (EndOfStreamException ignored)
        {
        }

        return false;
    }

    /**
     * The eight signature bytes are compared as two 32-bit values read by DataReader. Short data
     * gives false through EndOfStreamException.
     */
    public static boolean isPng(SeekableInput input)
    {
        DataReader reader = new DataReader(input);
        try
        {
            int val = reader.readInt32();
            if (val != 1196314761)
            {
                return false;
            }
            val = reader.readInt32();
            return val == 169478669;
        }
        catch (EndOfStreamException ignored)
        {
            return false;
        }
    }

    /**
     * Walks marker segments from the start of the data. On each pass it reads the segment length,
     * handles the segment by its marker, seeks to the next segment and reads that marker. The walk
     * stops at the first marker in 0xFFC0 to 0xFFCF other than 0xFFC4 and 0xFFCC, which supplies
     * height and width. The resolution comes from whichever density segment was handled last
     * before it.
     */
    public static ImageInfo readJpegInfo(SeekableInput input)
    {
        try
        {
            boolean done = false;
            // Both resolutions are packed into this one long by PointPacking.pack. 0 means none
            // was found.
            long dpCurrent = 0;
            int width = 0;
            int height = 0;

            JpegReader reader = new JpegReader(input, 0);
            // The first two bytes are skipped without a check, so callers pass data that has
            // already been identified.
            reader.readInt16();
            short markerValue = readJpegMarker(reader, false);

            while (done == false)
            {
                // The length counts its own two bytes. If reading 16 leaves the position at 102,
                // the next segment starts at 102 + 16 - 2 = 116.
                long chunkLenght = reader.readInt16() & 0xFFFF;
                // -2 because the 2 bytes with the length of the block
                // have already been read.
                long nextBlockAddress = input.position() + chunkLenght - 2;
                int markerCode = markerValue & 0xFFFF;

                if (((markerCode & 0xFFF0) == 0xFFC0)
                        && markerCode != 0xFFC4
                        && markerCode != 0xFFCC)
                {

                    // One byte is skipped. Height comes before width in this segment.
                    reader.readByte();
                    height = (int) (reader.readInt16() & 0xFFFF);
                    width = (int) (reader.readInt16() & 0xFFFF);
                    done = true;
                }
                else
                {
                    if (markerCode == 0xFFE0)
                    {
                        reader.input.stream.seekFrom(7L, 1); // Jump to density units byte.
                        short dpUnits = (short) (reader.readByte() & 0xFF);
                        short xDpi = reader.readInt16();
                        short yDpi = reader.readInt16();
                        // Unit 0 leaves dpCurrent as it was, and unit 1 packs the values as read.
                        // Unit 2 scales each value by 2.54, so 118 becomes 299.72.
                        switch (dpUnits)
                        {
                            case 0:
                                // Do nothing.
                                break;
                            case 1:
                                dpCurrent = PointPacking.pack(
                                        xDpi,
                                        yDpi);
                                break;
                            case 2:
                                dpCurrent = PointPacking.pack(
                                        (float) ((xDpi & 0xffff) * 2.54),
                                        (float) ((yDpi & 0xffff) * 2.54));
                                break;
                        }
                    }
                    else if (markerCode == 0xFFE1)
                    {
                        // The six identifier bytes are read and matched through StringMatcher.
                        // ExifReader then continues from the JpegReader's current position.
                        byte[] exifData =
                        {
                                'E', 'x', 'i', 'f', 0, 0
                        };
                        byte[] data = reader.readBytes(exifData.length);
                        String dataStr = new String(data);
                        if (StringMatcher.matches(dataStr, "Exif",
                                exifData.length - 1))
                        {
                            ExifReader exReader = new ExifReader(reader);
                            // Resolutions from Exif replace dpCurrent only when both are positive.
                            // Unit 3 values are multiplied by 2.54 first.
                            if (exReader.getXResolution() > 0.0d
                                    && exReader.getYResolution() > 0.0d)
                            {
                                double xDpi = exReader.getXResolution();
                                double yDpi = exReader.getYResolution();
                                if (exReader.resolutionUnit == 3)
                                {
                                    xDpi *= 2.54;
                                    yDpi *= 2.54;
                                }
                                dpCurrent = PointPacking.pack(
                                        (float) xDpi, (float) yDpi);
                            }
                        }
                    }
                    else if (markerCode == 0xFFED)
                    {
                        if (nextBlockAddress >= 48)
                        {
                            dpCurrent = TagReader.readResolution(reader, dpCurrent);
                        }
                    }
                }
                // Seeking by the stored length, rather than relying on what each handler read,
                // keeps the walk aligned with the next segment whatever a handler consumed.
                input.seek(nextBlockAddress);
                markerValue = readJpegMarker(reader, false);
            }
            // The low 32 bits of dpCurrent are reinterpreted as the float x resolution. The y
            // resolution is unpacked by PointPacking.unpackY.
            float xDpi = Float.intBitsToFloat(
                    (int) (dpCurrent & 0xFFFFFFFFl));
            return ImageInfo.withResolution(width, height, xDpi,
                    PointPacking.unpackY(dpCurrent));
        }
        catch (EndOfStreamException eofex)
        {
            // On EndOfStreamException every field is zero, even a resolution already parsed, because the
            // loop only ends normally at a frame header.
            return new ImageInfo(0, 0, 0, 0, 0D, 0D);
        }

    }

    /**
     * Reads the orientation stored in the Exif block of a jpeg image.
     * @param input the seekable image input data
     * @return int - the orientation, 1 if none is found
     */
    public static int readJpegOrientation(SeekableInput input)
    {
        // The result stays 1 unless an Exif segment holds a nonzero orientation.
        int orientation = 1;
        try
        {
            JpegReader reader = new JpegReader(input, 0);
            reader.readInt16();
            while (true)
            {
                // With true, readJpegMarker returns 0xFFD9 when data runs out, so end of data ends
                // this loop just as the end marker does.
                short markerValue = readJpegMarker(reader, true);
                // end of image
                if (markerValue == (short) 0xFFD9)
                {
                    return orientation;
                }
                // Unlike readJpegInfo, this stops at the first Exif segment whatever it contains,
                // and the orientation found there is final.
                short chunkLength = reader.readInt16();
                long nextBlockAddress = input.position() + (chunkLength & 0xFFFF) - 2L;
                if ((markerValue & 0xFFFF) == 0xFFE1
                        && StringMatcher.matches(new String(reader.readBytes(6)), "Exif", 5))
                {
                    short value = new ExifReader(reader).orientation;
                    if (value != 0)
                    {
                        orientation = value & 0xFFFF;
                    }
                    return orientation;
                }
                input.seek(nextBlockAddress);
            }
        }
        catch (EndOfStreamException ignored)
        {
        }
        return orientation;
    }

    /**
     * Scans for a 0xFF byte followed by a byte other than 0 or 0xFF, and returns 0xFF00 combined
     * with that byte. For example, FF FF 00 FF E0 gives 0xFFE0. With needsReadNextPartMarker true,
     * running out of data returns 0xFFD9. With false, no end check is made and readByte itself
     * deals with the end of data.
     */
    public static short readJpegMarker(JpegReader reader,
            boolean needsReadNextPartMarker)
    {
        short value = 0;
        short prevValue = 0;
        boolean flag = false;
        while (flag == false)
        {
            // Carrying the previous second byte over lets FF FF E0 be found without rereading: the
            // second FF acts as the prefix for E0.
            prevValue = value;
            // {marker values} FF is a legal fill byte, 00 is used for numeric
            // compatibility when byte-stuffing
            while (prevValue != 0xFF)
            {
                if (needsReadNextPartMarker && reader.isAtEnd())
                {
                    // end of data reached
                    break;
                }
                else
                {
                    prevValue = (short) (reader.readByte() & 0xFF);
                }
            }
            if (!needsReadNextPartMarker || !reader.isAtEnd())
            {
                value = (short) (reader.readByte() & 0xFF);
            }
            else
            {
                // end of data reached
                break;
            }
            if (value != 0 && value != 0xFF)
            {
                flag = true;
            }
            else
            {
                prevValue = value;
            }
        }
        if (flag)
        {
            // The mask clears the sign bits before 0xFF00 is set, so the short result is negative,
            // for example (short) 0xFFE0. Callers mask with 0xFFFF before comparing it with int
            // constants.
            value = (short) ((value & 0xFF) | 0xFF00);
        }
        else
        {
            value = (short) 0xFFD9;
            // eof
        }
        return value;
    }

    /**
     * Walks chunks from offset 8, just past the signature. It reads each length and four-character
     * name, handles the header and physical size chunks, and skips the rest. The walk stops at the
     * physical size or end chunk, or once the header has been read and at most 8 bytes would
     * remain after the next chunk start. With no physical size chunk, both resolutions stay 0.
     */
    public static ImageInfo readPngInfo(SeekableInput input)
    {
        DataReader reader = new DataReader(input);
        double xdpi = 0;
        double ydpi = 0;
        boolean done = false;
        boolean infoReeded = false;
        int width = 0;
        int height = 0;

        input.seek(8L);

        while (done == false && input.position() < input.length())
        {
            // PNG stores lengths big-endian, so the value from DataReader is converted before use.
            int dataSize = PointPacking.toBigEndian(reader.readInt32());
            char[] charValue = new char[4];
            short value;
            for (int i = 0; i < 4; i++)
            {
                value = (short) (reader.readByte() & 0xFF);
                charValue[i] = (char) value;
            }
            String nodeName = new String(charValue);

            switch (pngChunkNames.indexOf(nodeName))
            {
                case 0: // IHDR
                    {
                        width = (int) PointPacking.toBigEndianInt(reader.readInt32());
                        height = (int) PointPacking.toBigEndianInt(reader.readInt32());

                        // Steps back over the 8 bytes just read. The position is then at the data
                        // start again, and the shared skip of length + 4 lands on the next chunk.
                        input.seekFrom(-8L, 1);
                        infoReeded = true;
                        break;
                    }
                case 1: // pHYs
                    {
                        long xppu = PointPacking
                                .toBigEndian(reader.readInt32()) & 0xffffffffl;
                        long yppu = PointPacking
                                .toBigEndian(reader.readInt32()) & 0xffffffffl;
                        short unit = (short) (reader.readByte() & 0xFF);

                        // The units are 1 if metre otherwise only aspect ratio
                        // is specified which is unknown
                        if (unit == 1)
                        {
                            // Per-metre counts are turned into per-inch values, so 2835 gives
                            // about 72.0.
                            xdpi = xppu / 39.37007874015748;
                            ydpi = yppu / 39.37007874015748;
                        }
                        done = true;
                        break;
                    }
                case 2: // IEND
                    done = true;
                    break;
            }

            // Length plus the 4-byte CRC moves from the data start to the next chunk; a length of
            // 13 gives 17.
            int seekLength = (int) ((dataSize & 0xffffffffl) + 4);
            if (infoReeded && input.position() + (seekLength & 0xffffffffl) + 8 >= input.length())
            {
                break;
            }
            input.seekFrom(seekLength & 0xffffffffl, 1);
        }
        return ImageInfo.withResolution(width, height, xdpi, ydpi);
    }

    public static ImageInfo readGifInfo(SeekableInput input)
    {
        // The seek is absolute, so the two size words are read at offset 6 of the stream. The
        // resolution is always reported as 0.
        input.seek(6L);
        DataReader reader = new DataReader(input);
        int width = reader.readInt16() & 0xFFFF;
        int height = reader.readInt16() & 0xFFFF;
        return ImageInfo.withDpi(width, height, 0.0);
    }

    /**
     * Skips one word, then reads top, left, bottom and right as signed words. Width and height are
     * the differences, so 0, 0, 480, 640 gives 640 by 480. Both dpi values are derived from those
     * sizes by TagReader.toDpi.
     */
    public static ImageInfo readPictInfo(SeekableInput input)
    {
        DataReader reader = new DataReader(input);
        reader.readInt16();
        int y_min = PointPacking.toSignedShort(reader.readInt16());
        int x_min = PointPacking.toSignedShort(reader.readInt16());
        int y_max = PointPacking.toSignedShort(reader.readInt16());
        int x_max = PointPacking.toSignedShort(reader.readInt16());
        int width = x_max - x_min;
        int height = y_max - y_min;

        double dpiX = TagReader.toDpi(width);
        double dpiY = TagReader.toDpi(height);
        return ImageInfo.fromBounds(x_min, y_min, x_max, y_max, dpiX, dpiY);
    }

    public static ImageInfo readMetafileInfo(SeekableInput input)
    {
        MetafileReader reader = new MetafileReader(input);
        MetafileHeader header = reader.header;

        // The header's bounds and the reader's dpi are passed straight to ImageInfo.fromFrame
        // without any adjustment here.
        return ImageInfo.fromFrame(header.left, header.top,
                header.getRight(), header.getBottom(),
                reader.getDpiX(), reader.getDpiY());
    }

    public static ImageInfo readIcoInfo(SeekableInput input)
    {
        DataReader reader = new DataReader(input);

        // The two leading words are skipped without the checks isIco makes.
        reader.readInt16();
        reader.readInt16();
        int imageCount = reader.readInt16() & 0xFFFF;

        if (imageCount <= 0)
        {
            // A count of 0 throws here, and the message reports index 0 as the entry that was
            // requested.
            throw new IllegalArgumentException("Couldn't extract image with index "
                    + 0
                    + " from .ico file, because it contains only "
                    + imageCount + " image(s).");
        }

        if (imageCount > 0)
        {
            // Only the first directory entry is used. Its width and height are single unsigned
            // bytes, so they fall between 0 and 255.
            int width = reader.readByte() & 0xff;
            int height = reader.readByte() & 0xff;
            reader.readByte();
            reader.readByte();
            reader.readInt16();
            reader.readInt16();
            reader.readInt32();
            reader.readInt32();

            final double DEFAULT_DPI_RESOLUTION = 96;
            return ImageInfo.withDpi(width, height, DEFAULT_DPI_RESOLUTION);
        }

        throw new IllegalStateException(
                "Couldn't extract BMP/PNG image from .ico file.");
    }

    /**
     * Checks the specified image is a metafile or not.
     * @param img the bytes of an image
     * @return true if specified image is a metafile
     */
    public static boolean isMetafile(byte[] img)
    {
        return isMetafileType(detectFormatOf(img));
    }

    /**
     * Checks the specified metafile type.
     * @param imgType int - metafile type of an image.
     * @return boolean - <b>true</b> if image type is a metafile image type.
     */
    public static boolean isMetafileType(int imgType)
    {
        // Codes 2 and 3 are what detectFormat gives for EMF, and for placeable WMF or isPlainWmf data.
        return imgType == 3
                || imgType == 2;
    }

    /**
     * Checks the specified image type is supported or not.
     * @param imgType the image type to check
     * @return true if this image type is supported
     */
    public static boolean isSupportedType(int imgType)
    {
        // Codes 0, 34 and 43 from detectFormat are excluded. 37 counts as supported even though
        // readInfoAs gives it the fixed default size.
        return imgType == 7
                || imgType == 2
                || imgType == 9
                || imgType == 5
                || imgType == 6
                || imgType == 8
                || imgType == 3
                || imgType == 4
                || imgType == 44
                || imgType == 37;
    }

    /**
     * Prepends a placeable metafile header with the bounds of the given image
     * info and its checksum.
     * @param img byte[] - the metafile bytes.
     * @param info ImageInfo - the bounds to write.
     * @return byte[] - the result image bytes.
     */
    public static byte[] encodeInfo(byte[] img, ImageInfo info)
    {
        isPlainWmf(img);
        ByteArrayBuffer newBuffer = new ByteArrayBuffer(0);
        try
        {
            PdfGraphicsWriter writer = new PdfGraphicsWriter(
                    newBuffer, CharsetRegistry.getDefaultCodePage());
            // the checksum is the XOR of all preceding words; 0x5711 covers the key
            writer.writeShortValue((short) -12841);
            // The header written here is 22 bytes: two key words, a zero word, left, top, right,
            // bottom, units per inch, two zero words and the checksum. That is the length
            // stripPlaceableHeader removes.
            writer.writeShortValue((short) -25914);
            writer.writeShortValue((short) 0);
            writer.writeShortValue((short) info.left);
            // k collects the XOR of the words after the key. The zero words leave it unchanged,
            // which is why the last value XORs with 0 twice. Bounds 0, 0, 100, 50 at 1440 units
            // per inch give 0x52E7.
            int k = info.left ^ 0x5711;
            writer.writeShortValue((short) info.top);
            k = k ^ info.top;
            writer.writeShortValue((short) info.getRight());
            k = k ^ info.getRight();
            writer.writeShortValue((short) info.getBottom());
            k = k ^ info.getBottom();
            writer.writeShortValue((short) (int) info.unitsPerInch);
            k = (int) info.unitsPerInch ^ k;
            writer.writeShortValue((short) 0);
            writer.writeShortValue((short) 0);
            writer.writeShortValue((short) (k ^ 0 ^ 0));

            // The whole input array is copied after the header unchanged.
            writer.writeRange(img, 0, img.length);
            return newBuffer.toByteArray();
        }
        finally
        {
            // The buffer is closed only after toByteArray has produced the result.
            newBuffer.close();
        }
    }

    /**
     * Converts the image to PNG bytes.
     * @param img byte[] - the image.
     * @return byte[] - the PNG image bytes.
     */
    public static byte[] decodeBytes(byte[] img)
    {
        ByteArrayBuffer stream = new ByteArrayBuffer(img, true);
        byte[] bytes;
        try
        {
            bytes = decodeStreamBytes(stream);
        }
        finally
        {
            stream.close();
        }

        return bytes;
    }

    /**
     * Exif data with photometric 2 and exactly three 16-bit samples is saved in two steps: first
     * with code 7, which detectFormat gives BMP data, then reloaded and saved with code 6.
     * Everything else is saved with code 6 directly. Each frame and buffer created here is closed
     * in a finally block.
     */
    public static byte[] decodeStreamBytes(ByteArrayBuffer source)
    {
        long startPos = source.position();
        boolean photoshop = false;
        if (ExifReader.isExif(source))
        {
            // The Exif probe moves the position, so it is reset before every later read of source.
            source.seek(startPos);
            ExifReader exif = new ExifReader(source);
            if (exif.photometric == 2)
            {
                // Only exactly three samples of 16 bits select the two-step path. Four 16-bit
                // samples, for example, take the direct save.
                if (exif.bitsPerSample.length == 3 && exif.bitsPerSample[0] == 16
                        && exif.bitsPerSample[1] == 16 && exif.bitsPerSample[2] == 16)
                {
                    photoshop = true;
                }
            }
        }
        source.seek(startPos);
        BitmapFrame image = new BitmapFrame(source, null, null);

        byte[] bytes;
        try
        {
            ByteArrayBuffer dest = new ByteArrayBuffer(0);
            try
            {
                if (photoshop)
                {
                    // 16 bits per channel images are converted in two steps
                    ByteArrayBuffer temp = new ByteArrayBuffer(0);
                    image.save(temp, 7);
                    // temp is rewound so that the second frame reads it from the first byte.
                    temp.seek(0L);
                    BitmapFrame tempImg = new BitmapFrame(temp, null, null);
                    try
                    {
                        tempImg.save(dest, 6);
                    }
                    finally
                    {
                        tempImg.close();
                    }
                }
                else
                {
                    image.save(dest, 6);
                }

                // save leaves the position at the end; the bytes are read from the start.
                dest.seek(0L);
                bytes = StreamUtil.readAll(dest);
            }
            finally
            {
                dest.close();
            }
        }
        finally
        {
            image.close();
        }
        return bytes;
    }

    /**
     * Gets the image format code by the image format name.
     * @param formatName String - the name of the image format.
     * @return int - the image format code.
     */
    public static int formatCodeOf(String formatName)
    {
        return CodeTable.lookup(StringEncoder.encode(formatName));
    }

    /**
     * Writes a BMP file from the bitmap header and data, followed by the
     * given number of bytes copied from the reader.
     */
    public static byte[] writeBmpFile(BitmapHeader header, byte[] data,
            DataReader reader, int nextBitmapLength)
    {
        // file header and info header take 54 bytes
        int pixelOffset = data.length + 54;
        // The array is sized exactly, so the file size written equals the array length. A
        // 1024-byte palette and 3000 pixel bytes give pixelOffset 1078 and a 4078-byte file.
        int bufferSize = pixelOffset + nextBitmapLength;
        byte[] bmpFile = new byte[bufferSize];
        ByteArrayBuffer newStream = new ByteArrayBuffer(bmpFile, true);
        try
        {
            PdfGraphicsWriter writer = new PdfGraphicsWriter(newStream,
                    17);
            // The file header is the type word, the total size, two zero words and the pixel
            // offset, the same fields isBmp reads.
            writer.writeShortValue((short) 19778);
            writer.writeIntValue(
                    (int) (bmpFile.length & 0xffffffffl));
            writer.writeShortValue((short) 0);
            writer.writeShortValue((short) 0);
            writer.writeIntValue(
                    (int) (pixelOffset
                            & 0xffffffffl));
            header.write(writer);
            writer.writeRange(data, 0, data.length);
            writer.flushStream();
            // The reader's bytes go straight into bmpFile from pixelOffset on. A short read leaves
            // the rest of the array zero.
            reader.stream.read(bmpFile,
                    pixelOffset,
                    nextBitmapLength);
        }
        finally
        {
            newStream.close();
        }
        return bmpFile;
    }

    public static byte[] writePaletteFile(BitmapHeader header,
            RgbColor[] palette, DataReader reader, int imageLength)
    {
        // Each colour becomes four bytes in blue, green, red, zero order, so 256 colours give 1024
        // bytes ahead of the imageLength bytes copied from the reader.
        byte[] paletteData = new byte[palette.length * 4];
        for (int i = 0; i < palette.length; i++)
        {
            paletteData[i * 4] = (byte) palette[i].getBlue();
            paletteData[i * 4 + 1] = (byte) palette[i].getGreen();
            paletteData[i * 4 + 2] = (byte) palette[i].getRed();
            paletteData[i * 4 + 3] = 0;
        }
        return writeBmpFile(header, paletteData, reader, imageLength);
    }

    public static byte[] readBitmapAt(DataReader reader, int dataOffset,
            int nextBitmapLength)
    {
        // Reads the header and palette from the current position, then jumps to dataOffset counted
        // from the header start to copy the pixels. A header at 100 with dataOffset 1064 starts
        // the copy at 1164.
        int headerPos = (int) reader.stream.position();
        BitmapHeader header = BitmapHeader.read(reader);
        byte[] data = reader.readBytes(header.getPaletteSize());
        reader.stream.seek(headerPos + dataOffset);
        return writeBmpFile(header, data, reader, nextBitmapLength);
    }

    public static byte[] readBitmapBlock(DataReader reader, int nextBitmapLength)
    {
        // Pixels are taken to follow the header and palette directly. nextBitmapLength covers all
        // three, so the part already read is subtracted: if header and palette took 1064 bytes, a
        // length of 5000 leaves 3936 to copy.
        long headerPos = reader.stream.position();

        BitmapHeader header = BitmapHeader.read(reader);
        byte[] data = readOptionalBlock(reader, header,
                nextBitmapLength, headerPos);
        return writeBmpFile(header, data, reader,
                nextBitmapLength - (int) (reader.stream.position() - headerPos));
    }

    public static byte[] readOptionalBlock(DataReader reader,
            BitmapHeader bmpHeader, int nextBitmapLength,
            long headerPos)
    {
        final byte[] zeroLengthData = {};
        // The palette is read only when header plus palette fit strictly inside nextBitmapLength.
        // An exact fit, or anything larger, returns an empty array, so no palette bytes are
        // consumed.
        if (reader.stream.position()
                - headerPos
                + bmpHeader.getPaletteSize() < nextBitmapLength)
        {
            return reader.readBytes(
                    bmpHeader.getPaletteSize());
        }
        return zeroLengthData;
    }

    public static boolean isPlaceableWmf(byte[] imgBytes)
    {
        ByteArrayBuffer stream = new ByteArrayBuffer(imgBytes, true);
        try
        {
            return isPlaceableWmf(stream);
        }
        finally
        {
            stream.close();
        }
    }

    public static byte[] stripPlaceableHeader(byte[] imgBytes)
    {
        // The decision rests on the six bytes isPlaceableWmf checks. Exactly 22 bytes are then
        // dropped, the length of the header encodeInfo writes. Other data comes back as the same
        // array.
        if (isPlaceableWmf(imgBytes))
        {
            final int placeableHeaderLen = 22;
            byte[] dest = new byte[imgBytes.length - placeableHeaderLen];
            ArrayUtils.copy(imgBytes, placeableHeaderLen,
                    dest, 0, dest.length);
            return dest;
        }
        return imgBytes;
    }

    public static boolean isSvg(byte[] imgBytes)
    {
        // SvgSniffer.isCandidate must pass before any stream is built or any XML is parsed.
        if (!(SvgSniffer.isCandidate(imgBytes)))
        {
            return false;
        }

        ByteArrayBuffer stream = new ByteArrayBuffer(imgBytes, true);
        try
        {
            return isSvg(stream);
        }
        finally
        {
            stream.close();
        }
    }

    public static boolean isPlainWmf(byte[] imgBytes)
    {
        ByteArrayBuffer stream = new ByteArrayBuffer(imgBytes, true);
        try
        {
            return isPlainWmf(stream);
        }
        finally
        {
            stream.close();
        }
    }

    public static boolean isGif(byte[] imgBytes)
    {
        ByteArrayBuffer stream = new ByteArrayBuffer(imgBytes, true);
        try
        {
            return isGif(stream);
        }
        finally
        {
            stream.close();
        }
    }

    public static boolean isJpeg(byte[] imgBytes)
    {
        ByteArrayBuffer stream = new ByteArrayBuffer(imgBytes, true);
        try
        {
            return isJpeg(stream);
        }
        finally
        {
            stream.close();
        }
    }

    public static boolean isEmf(byte[] imgBytes)
    {
        ByteArrayBuffer stream = new ByteArrayBuffer(imgBytes, true);
        try
        {
            return isEmf(stream);
        }
        finally
        {
            stream.close();
        }
    }

    public static int detectMetafileKind(SeekableInput stream)
    {
        // Returns 1 for data isPlainWmf accepts, 2 for a placeable WMF, 3 for EMF, and 4 or 5 for an
        // EMF whose first record passes the check below. Anything else gives 0. The stream is read
        // from offset 0 whatever its position.
        stream.seek(0L);
        long position = stream.position();
        byte[] buf = new byte[512];
        int kind = 0;
        // Up to 512 bytes are copied. The array checks see only this prefix, and a shorter stream
        // leaves the rest of the buffer zero.
        stream.read(buf, 0, buf.length);
        stream.seek(position);

        boolean plainWmf = isPlainWmf(buf);
        if (plainWmf)
        {
            return 1;
        }

        boolean isWmf = isPlaceableWmf(buf);
        if (isWmf)
        {
            return 2;
        }

        position = stream.position();
        buf = new byte[512];
        stream.read(buf, 0, buf.length);
        stream.seek(position);

        boolean emf;
        ByteArrayBuffer bufStream = new ByteArrayBuffer(buf, true);
        try
        {
            emf = isEmf(bufStream);
        }
        finally
        {
            bufStream.close();
        }
        if (emf)
        {
            // The EMF header is read on the stream itself. Its second 32-bit value is used as the
            // absolute offset of the first record, and the stream is left after the last field
            // read.
            DataReader reader = new DataReader(stream);

            // skip to the first record after the header and check its type
            // and content
            reader.readInt32();
            int headerSize = reader.readInt32();
            reader.stream.seek(headerSize & 0xffffffffL);
            int recordType = reader.readInt32();
            kind = 3;
            // Record type 70, after two skipped values and two constant checks, chooses between 4
            // and 5 by the lowest bit of the next word: odd gives 5, even gives 4. Any other
            // record keeps 3.
            if (recordType == 70)
            {
                reader.readInt32();
                reader.readInt32();
                if (reader.readInt32() == 726027589
                        && (reader.readInt16() & 0xFFFF) == 16385)
                {
                    short usOrientation = reader.readInt16();
                    kind = (usOrientation & 0xFFFF & 1) == 1
                            ? 5
                            : 4;
                }
            }
        }

        return kind;
    }

    public static boolean isBmp(byte[] imgBytes)
    {
        ByteArrayBuffer stream = new ByteArrayBuffer(imgBytes, true);
        try
        {
            return isBmp(stream);
        }
        finally
        {
            stream.close();
        }
    }

    public static boolean isPict(byte[] imgBytes)
    {
        // The array must be longer than 524 bytes because the probe starts at offset 512. Shorter
        // data past that point still ends in EndOfStreamException, which returns false.
        if (imgBytes.length <= 524)
            return false;

        ByteArrayBuffer stream = new ByteArrayBuffer(imgBytes, true);
        try
        {
            stream.seek(512L);
            return isPict(stream);
        }
        finally
        {
            stream.close();
        }
    }

    /**
     * Writes the same header layout and opening records as repackBytes, with no bitmap and no
     * closing records; the final 3-word record carries 0. The total of 26 words is the 9-word
     * header plus 4, 5, 5 and 3, and 5 words is the largest record. Height comes first, matching
     * the order written.
     */
    public static byte[] makeImageBytes(int height, int width)
    {
        ByteArrayBuffer stream = new ByteArrayBuffer(0);
        PdfGraphicsWriter writer = new PdfGraphicsWriter(stream,
                17);
        writer.writeShortValue((short) 1);
        writer.writeShortValue((short) 9);
        writer.writeShortValue((short) 768);
        writer.writeIntValue(26);

        writer.writeShortValue((short) 0);
        writer.writeIntValue(5);
        writer.writeShortValue((short) 0);
        writer.writeIntValue(4);
        writer.writeShortValue((short) 259);
        writer.writeShortValue((short) 8);
        writer.writeIntValue(5);
        writer.writeShortValue((short) 523);
        writer.writeShortValue((short) 0);
        writer.writeShortValue((short) 0);
        writer.writeIntValue(5);
        writer.writeShortValue((short) 524);
        // The window extent, height + 1 and width + 1, as repackBytes writes it.
        writer.writeShortValue((short) (height + 1));
        writer.writeShortValue((short) (width + 1));
        writer.writeIntValue(3);
        writer.writeShortValue((short) 0);
        writer.closeStream();
        return stream.toByteArray();
    }
}
