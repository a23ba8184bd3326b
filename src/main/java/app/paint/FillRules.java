package app.paint;

import android.graphics.Path;

/**
 * Fill rules of metafile polygon fill modes.
 */
public final class FillRules {

    /** @return the rule of the mode: 2 (winding) fills by winding, others (1, alternate) even-odd */
    public static Path.FillType of(int polyFillMode) {
        return polyFillMode == 2 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
    }
}
