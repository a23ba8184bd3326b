package app.core;

import android.icu.lang.UCharacter;

/**
 * Bidi mirroring of characters, from android.icu.
 */
public final class BidiMirror {

    /** @return the mirror image of ch ('(' for ')'), or ch itself */
    public static char mirror(char ch) {
        return (char) UCharacter.getMirror(ch);
    }
}
