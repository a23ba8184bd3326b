package app.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * A text encoding over java.nio.charset, with its Windows code page and its preamble (the byte
 * order mark written before the text, if any), and the registry of encodings.
 */
public class CharsetRegistry {
    private static final int[] CODE_PAGES = {65001, 1200, 1201, 12000, 12001, 936, 20127, 28591, 1252, 65000};
    private static final String[] NAMES = {"UTF-8", "UTF-16LE", "UTF-16BE", "UTF-32LE", "UTF-32BE", "GB2312",
            "US-ASCII", "ISO-8859-1", "windows-1252", "UTF-7"};
    private static CharsetRegistry instance;

    public final Charset charset;
    public final Info info;
    private final byte[] preamble;

    /** What is known of an encoding: its code page, 0 if it has none in the table. */
    public static final class Info {
        public final int codePage;

        Info(int codePage) {
            this.codePage = codePage;
        }
    }

    protected CharsetRegistry(Charset charset, boolean emitPreamble) {
        this.charset = charset;
        int codePage = 0;
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equalsIgnoreCase(charset.name())) {
                codePage = CODE_PAGES[i];
            }
        }
        this.info = new Info(codePage);
        this.preamble = emitPreamble ? "\uFEFF".getBytes(charset) : new byte[0];
    }

    /** @return UTF-8, with the preamble EF BB BF */
    public static CharsetRegistry utf8() {
        return new CharsetRegistry(StandardCharsets.UTF_8, true);
    }

    /** @return the named encoding, without a preamble */
    public static CharsetRegistry forName(String name) {
        return new CharsetRegistry(Charset.forName(name), false);
    }

    /** @return the encoding of a Windows code page; UTF-7 (65000) is not among java's charsets and throws */
    public static CharsetRegistry forCodePage(int codePage) {
        for (int i = 0; i < CODE_PAGES.length; i++) {
            if (CODE_PAGES[i] == codePage) {
                return forName(NAMES[i]);
            }
        }
        throw new IllegalArgumentException("No encoding for code page " + codePage);
    }

    /** @return the platform's default encoding */
    public static CharsetRegistry getDefault() {
        return new CharsetRegistry(Charset.defaultCharset(), false);
    }

    /** @return the encoding of the default code page, the same as {@link #getDefault()} */
    public static CharsetRegistry getDefaultCodePage() {
        return getDefault();
    }

    /** Makes the shared instance; java.nio.charset needs no other set-up. */
    public static void initialize() {
        if (instance == null) {
            instance = getDefault();
        }
    }

    /** @return the shared instance of the default encoding */
    public static CharsetRegistry getInstance() {
        initialize();
        return instance;
    }

    /** @return a decoder that keeps an incomplete sequence for its next call */
    public TextDecoder newDecoder() {
        return new TextDecoder(charset.newDecoder());
    }

    /** @return the most chars that byteCount bytes and a kept incomplete sequence can decode to */
    public int getMaxCharCount(int byteCount) {
        return (int) Math.ceil((byteCount + 4) * charset.newDecoder().maxCharsPerByte());
    }

    public byte[] getPreamble() {
        return preamble.clone();
    }

    public String decode(byte[] bytes) {
        return new String(bytes, charset);
    }

    public String decode(byte[] bytes, int offset, int count) {
        return new String(bytes, offset, count, charset);
    }

    public byte[] encode(char[] chars, int offset, int count) {
        return new String(chars, offset, count).getBytes(charset);
    }
}
