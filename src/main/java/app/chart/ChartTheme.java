package app.chart;

import app.core.RgbColor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A document theme: fonts by theme name ("+mj-lt", "+mn-lt", ...) and colours by scheme name
 * ("accent1", ...).
 */
public class ChartTheme {
    public final HashMap<String, String> fonts = new HashMap<>();
    public final HashMap<String, RgbColor> colors = new HashMap<>();

    /** @return the accent colours, accent1 first, that the theme has: the colours series take in turn */
    public RgbColor[] getPalette() {
        ArrayList<RgbColor> palette = new ArrayList<>();
        for (int i = 1; colors.containsKey("accent" + i); i++) {
            palette.add(colors.get("accent" + i));
        }
        return palette.toArray(new RgbColor[0]);
    }
}
