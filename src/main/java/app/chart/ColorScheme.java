package app.chart;

import java.util.HashMap;
import java.util.Map;

import app.core.RgbColor;

/**
 * A theme's colours by their scheme names (accent1, dk1, ...).
 */
public class ColorScheme {
    public final Map<String, RgbColor> colors = new HashMap<>();
}
