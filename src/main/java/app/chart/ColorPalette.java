/*
 * Builds a shared map from small integer indexes to colors, then exposes an eight-entry palette
 * and a few named colors drawn from it. colorOf serves both indexes and raw color values, and it
 * caches raw values in the same map. Static initialisers run in textual order, so the map is
 * filled before palette and the named fields read it.
 */
package app.chart;

import app.core.ColorBuilder;
import app.core.RgbColor;
import java.util.HashMap;

public final class ColorPalette {
	
	public static HashMap<Integer, RgbColor> colorMap;
	
	static {
        HashMap<Integer, RgbColor> map = new HashMap<>();

        map.put(0, RgbColor.EMPTY);
        // Each putColor call receives the key returned by the call before it, so the key left
        // after the last call is the one AUTO is stored under.
        int key = PaletteHelper.putColor(-16777216, map, 1, 2);
        key = PaletteHelper.putColor(-13723693, map, key, 3);
        key = PaletteHelper.putColor(-8084645, map, key, 4);
        key = PaletteHelper.putColor(-16776961, map, key, 5);
        key = PaletteHelper.putColor(-65536, map, key, 6);
        key = PaletteHelper.putColor(-13144426, map, key, 7);
        key = PaletteHelper.putColor(-7858140, map, key, 8);
        key = PaletteHelper.putColor(-2057685, map, key, 9);
        key = PaletteHelper.putColor(-6249559, map, key, 10);
        key = PaletteHelper.putColor(-11512226, map, key, 11);
        key = PaletteHelper.putColor(-13868492, map, key, 12);
        key = PaletteHelper.putColor(-3263601, map, key, 13);
        key = PaletteHelper.putColor(-4913106, map, key, 14);
        key = PaletteHelper.putColor(-14967637, map, key, 15);
        key = PaletteHelper.putColor(-12668990, map, key, 16);
        key = PaletteHelper.putColor(-10276233, map, key, 17);
        key = PaletteHelper.putColor(-1, map, key, 18);
        key = PaletteHelper.putColor(-339342, map, key, 20);
        map.put(key, RgbColor.AUTO);
        // Index 19 is mapped explicitly to null, so colorOf(19) returns null, the same as an index
        // with no entry.
        map.put(19, null);

        colorMap = map;
    }
	
	public static RgbColor[] palette = {
		colorOf(13),
		colorOf(2),
		colorOf(16),
		colorOf(18),
		colorOf(12),
		colorOf(15),
		colorOf(8),
		colorOf(11)
	};
	
	public static RgbColor colorOf(int n) {
        // The int is sign-extended to long, so any value with a nonzero top byte, including every
        // negative int, is treated as a raw color. It is wrapped, cached under itself and replaces
        // any earlier entry.
        if ((n & 0xFF000000L) != 0L) {
            colorMap.put(n, new RgbColor(n));
        }
        return colorMap.get(n);
    }

    public static RgbColor paletteAt(int n) {
        // Wraps the index, for example 10 % 8 selects entry 2; a negative n gives a negative index
        // and throws.
        return palette[n % palette.length];
    }
    
    /**
     * These read colorMap and colorOf, so they depend on the static block above having run first.
     */
    public static RgbColor accent = colorOf(14),
    		baseColor = colorOf(13),
    		highlight = colorOf(13),
    		lightBase = lighten(highlight);
   
    public static RgbColor lighten(RgbColor color) {
    	ColorBuilder builder = new ColorBuilder(color);
        // Scales the color through ColorBuilder by a factor of about 0.92 and returns the newly
        // built instance.
        builder.multiply(0.9200000166893005);
        return builder.build();
    }
	
}
