package app.core;

/**
 * Tells text that shows something from text that does not.
 */
public final class TextFilter {

    /** @return whether the text has a character other than white space, controls and format marks */
    public static boolean isDrawable(String text) {
        return text.codePoints().anyMatch(c -> !Character.isWhitespace(c) && !Character.isISOControl(c)
                && Character.getType(c) != Character.FORMAT);
    }
}
