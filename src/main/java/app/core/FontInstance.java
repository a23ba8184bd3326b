package app.core;

import android.graphics.Paint;

/**
 * A face at a size (the em, in logical units) with the rest of a metafile's logical font: width
 * (0 keeps the face's proportions), escapement and orientation (tenths of a degree,
 * counterclockwise), underline, strikeout and character set.
 */
public class FontInstance {
    public final FontFace face;
    public final float size;
    public int width;
    public int escapement;
    public int orientation;
    public boolean underline;
    public boolean strikeout;
    public int charset;

    public FontInstance(FontFace face, float size) {
        this.face = face;
        this.size = size;
    }

    /** @return whether advances are rescaled where x and y scale differently: when the width is the face's own */
    public boolean compensatesScaling() {
        return width == 0;
    }

    public float ascent() {
        return face.ascent * size / face.unitsPerEm;
    }

    /** @return ascent plus descent */
    public float lineHeight() {
        return (face.ascent + face.descent) * size / face.unitsPerEm;
    }

    /** @return the length in font units */
    public float toUnits(float length) {
        return length * face.unitsPerEm / size;
    }

    public Paint paint() {
        return face.paint(size);
    }
}
