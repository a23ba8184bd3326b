package app.core;

/**
 * Pen line caps against PDF line caps (0 butt, 1 round, 2 projecting square); and a pen's custom
 * caps with the width they were read for.
 */
public final class LineCaps {
    public float width;
    public final LineCapRef startCap = new LineCapRef();
    public final LineCapRef endCap = new LineCapRef();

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
