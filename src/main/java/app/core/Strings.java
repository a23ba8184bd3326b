package app.core;

/**
 * String checks.
 */
public final class Strings {

    /** @return whether the text is neither null nor empty */
    public static boolean hasText(String text) {
        return text != null && !text.isEmpty();
    }
}
