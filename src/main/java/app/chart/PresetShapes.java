package app.chart;

import java.util.Arrays;
import java.util.List;

/**
 * The preset geometries that connectors are drawn with.
 */
public final class PresetShapes {
    private static final List<String> NAMES = Arrays.asList("blockArc", "circularArrow", "leftCircularArrow",
            "leftRightCircularArrow", "leftRightArrow", "rightArrow", "leftArrow", "rect");

    /**
     * @return a definition of the preset with no adjust values set yet
     * @throws IllegalArgumentException for a name that is no preset here
     */
    public static ShapeDefinition create(String name) {
        if (!NAMES.contains(name)) {
            throw new IllegalArgumentException("Unknown preset shape: " + name);
        }
        return new ShapeDefinition(name);
    }
}
