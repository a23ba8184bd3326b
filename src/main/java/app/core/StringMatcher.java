package app.core;

import java.text.Normalizer;

/**
 * String helpers: bounded comparison, normalisation, and .NET-style formatting.
 */
public final class StringMatcher {

    /**
     * Compares the first count chars as C's strncmp does: a string's end counts as a NUL char, and
     * the comparison stops at a NUL in both. So "Exif\0\0" matches "Exif" over 5 chars.
     */
    public static boolean matches(String s, String other, int count) {
        for (int i = 0; i < count; i++) {
            char a = i < s.length() ? s.charAt(i) : 0;
            char b = i < other.length() ? other.charAt(i) : 0;
            if (a != b) {
                return false;
            }
            if (a == 0) {
                return true;
            }
        }
        return true;
    }

    /** @return the text in Unicode normal form C; null gives "" */
    public static String normalize(String s) {
        return s == null ? "" : Normalizer.normalize(s, Normalizer.Form.NFC);
    }

    /** Replaces each {n} in pattern with the nth argument. */
    public static String format(String pattern, Object... args) {
        StringBuilder sb = new StringBuilder(pattern);
        for (int i = args.length - 1; i >= 0; i--) {
            String key = "{" + i + "}";
            for (int at; (at = sb.indexOf(key)) >= 0; ) {
                sb.replace(at, at + key.length(), String.valueOf(args[i]));
            }
        }
        return sb.toString();
    }

    /** @return whether the two strings are equal; null equals only null */
    public static boolean matches(String s, String other) {
        return java.util.Objects.equals(s, other);
    }

    /** The same as {@link #matches(String, String)}. */
    public static boolean areEqual(String s, String other) {
        return matches(s, other);
    }

    /** @return the text in lower case, the same in every locale */
    public static String toLower(String s) {
        return s.toLowerCase(java.util.Locale.ROOT);
    }

    /** @return the parts between single separators, empty parts kept; null gives none */
    public static String[] split(String s, char separator) {
        return s == null ? new String[0] : s.split(java.util.regex.Pattern.quote(String.valueOf(separator)), -1);
    }
}
