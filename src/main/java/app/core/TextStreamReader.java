/*
 * Reads text from a byte source, decoding into a character buffer and checking the leading bytes
 * for a byte order mark. fillBuffer is the one refill path. It first tries to match the current
 * encoding's preamble, then falls back to recognising other marks, switching encoding and decoder
 * before any bytes are decoded. readLine, peek and readToEnd consume the characters between
 * readStart and readEnd and call fillBuffer when that window is empty. close drops the source and
 * buffers, after which each of these three throws IllegalStateException.
 */
package app.core;

/** 读取字节流并按字节顺序标记 (BOM) 检测编码的文本读取器。 */
public class TextStreamReader extends TextReader {
    public int readStart;// 字符缓冲区中的读取位置。
    public int readEnd;// 字符缓冲区中已解码字符的末尾。
    public SeekableInput source;// 底层数据源，关闭后为 null。
    public CharsetRegistry encoding;// 当前使用的编码，可能随检测到的 BOM 而改变。
    public TextDecoder decoder;// 处理编码的数据解码。
    public byte[] byteBuffer;// 由源流读取的未扫描数据。
    public char[] charBuffer;// 解码数据的缓冲区。
    public int byteCount;// 源中未扫描数据的字节数。
    public boolean endOfStream;// 上一次读取未填满字节缓冲区，表示源流已读完。
    public int bomScanPos;// 当前 BOM 匹配中的字节位置。
    public boolean bomPending;// 是否仍需检测字节顺序标记。
    public byte[] bomBytes;// 当前编码的前导码字节。
    public boolean bomMatching;// 是否正在匹配当前编码的前导码。

    public TextStreamReader(SeekableInput stream) {
        this(stream, CharsetRegistry.utf8(), true);
    }

    public TextStreamReader(SeekableInput stream, CharsetRegistry encoding, boolean detectEncodingFromByteOrderMarks) {
        // A null stream is reported ahead of a null encoding.
        if (stream == null || encoding == null) {
            throw new NullPointerException(stream == null ? "stream" : "encoding");
        }
        this.source = stream;
        this.encoding = encoding;
        decoder = encoding.newDecoder();
// 无论是否查找 BOM，都要为这两个缓冲区分配空间。
        byteBuffer = new byte[1024];
        // Sized for the characters of 1026 bytes, which matches the resize after an encoding
        // switch that uses the byte buffer length plus 2.
        charBuffer = new char[encoding.getMaxCharCount(1026)];
        byteCount = 0;
        bomScanPos = 0;
        bomPending = true;// 确保在预读缓冲区中搜索 BOM。
        bomBytes = encoding.getPreamble();
        // An encoding with an empty preamble skips straight to generic mark detection.
        bomMatching = bomBytes.length > 0;
        endOfStream = false;
    }

    /**
     * Leaves every field at its default. With source null, readLine, peek and readToEnd throw
     * IllegalStateException.
     */
    public TextStreamReader() {
    }

/** 从源中读取更多数据并解码，同时检测字节顺序标记；返回已解码的字符数。 */

    public final int fillBuffer() {
        // The character window restarts at zero on every refill, so undelivered characters must be
        // consumed before calling this.
        readEnd = 0;
        readStart = 0;
        if (!bomMatching) {// 只有在匹配 BOM 时才保留缓冲区中已读取的字节。
            byteCount = 0;
        }
        do {
            if (bomMatching) {// 在已读取的字节之后继续读取，以完成 BOM 匹配。
                // Reads into the space after the bytes already matched, so a preamble split across
                // reads is joined.
                int count = source.read(byteBuffer, bomScanPos, byteBuffer.length - bomScanPos);
                if (count == 0) {// 流已结束，解码缓冲区中剩余的字节。
                    // Bytes held back during a partial match are decoded as ordinary text before
                    // returning.
                    if (byteCount > 0) {
                        readEnd += decoder.decode(byteBuffer, 0, byteCount, charBuffer, readEnd);
                    }
                    return readEnd;
                }
                byteCount += count;
            } else {// 从基础流补充未收集的字节。
                if ((byteCount = source.read(byteBuffer, 0, byteBuffer.length)) == 0) {// 空响应表示流已结束。
                    return readEnd;
                }
            }
            endOfStream = byteCount < byteBuffer.length;// 如果缓冲区尚未填满，则源流必须为空。
            if (bomMatching) {
                // 如有必要，匹配更多 BOM 字节，直至完成。
                int preambleLength = -bomScanPos + (byteCount < bomBytes.length ? byteCount : bomBytes.length);
                // Compares only the bytes not yet checked, which is min(byteCount, preamble
                // length) minus bomScanPos. With a 3-byte preamble and 2 bytes already matched,
                // one more read leaves 1 byte to compare.
                for (int i = 0; i < preambleLength; i++) {
                    if (byteBuffer[bomScanPos] != bomBytes[bomScanPos]) {
                        bomScanPos = 0;// 在第一个非前导码字节处重置 BOM 检测。
                        bomMatching = false;
                        break;
                    } else {
                        bomScanPos++;// 记录缓冲区中匹配的字节数。
                    }
                }

                // A full match removes the preamble and ends all detection, so no other mark is
                // looked for.
                if (bomMatching && bomScanPos == bomBytes.length) {
                    discardBytes(bomBytes.length);
                    bomScanPos = 0;
                    bomMatching = bomPending = false;
                }
            }

            // 当前编码的前导码不匹配时，根据缓冲区开头的字节检测 BOM，然后解码。
            if (!bomMatching) {
                // Generic detection runs at most once per mark, needs at least two bytes and
                // starts at the buffer's first byte. A match still in progress postpones it.
                if (bomPending && byteCount >= 2)
                {
                    bomPending = false;
                    boolean encodingChanged = true;
                    if (byteBuffer[0] == (byte) 0xFE && byteBuffer[1] == (byte) 0xFF) {
                        encoding = new Utf16BeEncoding(true);
                        discardBytes(2);
                    } else if (byteBuffer[0] == (byte) 0xFF && byteBuffer[1] == (byte) 0xFE) {// 检查是否为 UTF-32LE BOM。
                        // FF FE means UTF-32LE only when four bytes are present and the third and
                        // fourth are zero; otherwise it means UTF-16LE.
                        if (byteCount >= 4 && byteBuffer[2] == 0 && byteBuffer[3] == 0) {
                            encoding = new Utf32LeEncoding(true);
                            discardBytes(4);
                        } else {
                            encoding = new Utf16LeEncoding(true);
                            discardBytes(2);
                        }
                    } else if (byteCount >= 3 && byteBuffer[0] == (byte) 0xEF && byteBuffer[1] == (byte) 0xBB && byteBuffer[2] == (byte) 0xBF) {
                        encoding = CharsetRegistry.utf8();
                        discardBytes(3);
                    } else if (byteCount >= 4 && byteBuffer[0] == 0 && byteBuffer[1] == 0 && byteBuffer[2] == (byte) 0xFE && byteBuffer[3] == (byte) 0xFF) {
                        encoding = new Utf32BeEncoding(true);
                        discardBytes(4);
                    } else if (byteCount >= 5 && byteBuffer[0] == 0x2b && byteBuffer[1] == 0x2f && byteBuffer[2] == 0x76 && byteBuffer[3] == 0x38 && byteBuffer[4] == 0x2d) {
                        // If the encoding is already code page 65000, only the five mark bytes are
                        // dropped and the decoder is kept.
                        if (encoding.info.codePage != 65000) {
                            encoding = CharsetRegistry.forCodePage(65000);
                        } else {
                            encodingChanged = false;
                        }
                        discardBytes(5);
                    } else {
                        if (byteCount == 2)// 只读到两个字节时，下一次读取仍需检测 BOM。
                        {
                            bomPending = true;
                        }

                        encodingChanged = false;
                    }

                    // At this point readEnd is still 0 within this call, so replacing charBuffer
                    // loses no decoded characters.
                    if (encodingChanged) {
// 重新创建解码器并调整缓冲区大小以适应新的编码。
                        decoder = encoding.newDecoder();
                        charBuffer = new char[encoding.getMaxCharCount(byteBuffer.length + 2)];
                    }
                }

                // 解码这些字节并追加新字符。
                readEnd += decoder.decode(byteBuffer, 0, byteCount, charBuffer, readEnd);
            }
        } while (
                readEnd == 0);// 读取更多数据，直到至少解码出一个字符或流结束。


        // The count of characters this call decoded; it is 0 only after a zero-length read.
        return this.readEnd;
    }

    @Override
    public final String readLine() {
        if (source == null)
            throw new IllegalStateException("StreamReader Closed");
        StringBuilder sb = null;
        // Returns null only when nothing is buffered and a refill yields no characters.
        if (readStart == readEnd && fillBuffer() == 0)
            return null;
        while (true) {
            int newLinePos = readStart;
            while (true) {
                // Scans from readStart for the first carriage return or line feed.
                char lookAhead = charBuffer[newLinePos];
                if (lookAhead != '\r' && lookAhead != '\n') {
                    if (++newLinePos < readEnd)
                        continue;

                    // 缓冲区中没有换行符：追加剩余字符并再次读取。
                    int remainingChars = readEnd - readStart;
                    // A line longer than the buffer builds up in sb across refills. If the data
                    // ends, the partial line is returned without a terminator.
                    if (sb == null)
                        sb = new StringBuilder(remainingChars + 80);
                    sb.append(charBuffer, readStart, remainingChars);
                    if (fillBuffer() <= 0)
                        return sb.toString();
                    // Leaves the inner loop so scanning restarts at the new buffer's start.
                    break;
                }

                // 找到换行符，构造这一行的字符串。
                String retVal;
                if (sb != null) {
                    retVal = sb.append(charBuffer, readStart, newLinePos - readStart).toString();
                } else {
                    retVal = new String(charBuffer, readStart, newLinePos - readStart);
                }
                // readStart moves past the terminator before the CRLF check.
                readStart = ++newLinePos;// 增量绕过换行符。

                if (lookAhead == '\r') {
                    // When '\r' ends the buffer, the refill resets readStart to 0, so the check
                    // looks at the first new character. For example, "a\r" followed by "\nb" still
                    // yields "a" and resumes at "b".
                    if (newLinePos < readEnd || fillBuffer() > 0) {// 跳过紧随 '\r' 的 '\n'。
                        if (charBuffer[readStart] == '\n')
                            readStart++;
                    }
                }

                return retVal;
            }
        }
    }


    @Override
    public final int peek() {
        if (source == null)
            throw new IllegalStateException("StreamReader Closed");
        // At the window's end, a set endOfStream flag returns -1 without another read, and peek
        // never advances readStart.
        if (readStart == readEnd && (endOfStream || fillBuffer() == 0))
            return -1;
        return charBuffer[readStart];
    }

    @Override
    public final void close() {
        // The finally block clears state even if source.close throws. A second close does nothing
        // because source is already null.
        try {
            if (source != null)
                source.close();
        } finally {
// 关闭后释放所有缓冲区，读取器不再可用。
            if (source != null) {
                source = null;
                encoding = null;
                decoder = null;
                byteBuffer = null;
                charBuffer = null;
                readStart = readEnd = 0;
            }
        }
    }

    @Override
    public final String readToEnd() {
        if (source == null)
            throw new IllegalStateException("StreamReader Closed");
        // Starts with the characters already buffered, then appends each refill until one decodes
        // nothing.
        StringBuilder sb = new StringBuilder(readEnd - readStart);
        do {
            sb.append(charBuffer, readStart, readEnd - readStart);
            readStart = readEnd;
            fillBuffer();
        } while (readEnd > 0);

        return sb.toString();
    }

    /**
     * Removes the given number of bytes from the byteBuffer, allowing the buffer contents following the removed bytes to be read.
     * 从字节缓冲区中删除给定数量的字节，以允许读取删除后的缓冲区内容。
     *
     * @param byteCount The number of bytes to remove from the buffer.
     * 要从缓冲区中删除的字节数。
     */

    public final void discardBytes(int byteCount) {
        // Shifts the bytes after the discarded prefix down to index 0. The parameter shadows the
        // field, hence this.byteCount. Example: with 10 bytes, discarding 3 leaves 7 starting at
        // offset 0.
        System.arraycopy(byteBuffer, byteCount, byteBuffer, 0, this.byteCount - byteCount);
// 调整已读取的字节计数。
        this.byteCount -= byteCount;
    }
}
