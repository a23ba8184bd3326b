package app.core;

/**
 * Pen line caps against PDF line caps (0 butt, 1 round, 2 projecting square).
 */
public final class LineCaps {

    /** @return whether the pen's cap draws as the PDF cap */
    public static boolean matches(int penCap, int cap) {
        switch (penCap) {
            case 0:
                return cap == 0;
            case 1:
                return cap == 2;
            case 2:
                return cap == 1;
            default:
                return false;
        }
    }
}
