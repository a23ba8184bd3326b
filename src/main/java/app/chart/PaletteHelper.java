package app.chart;

import app.core.RgbColor;
import java.util.HashMap;

/**
 * Fills colour tables.
 */
public final class PaletteHelper {

    /** Puts the colour argb at key; @return nextKey, the key of the next colour */
    public static int putColor(int argb, HashMap<Integer, RgbColor> map, int key, int nextKey) {
        map.put(key, new RgbColor(argb));
        return nextKey;
    }
}
