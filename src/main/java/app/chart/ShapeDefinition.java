package app.chart;

import java.util.ArrayList;

/**
 * The geometry of a shape: a preset by name, or its own paths, with the guides that adjust it.
 */
public class ShapeDefinition {
    /** The preset's name, null for a geometry made of its own paths. */
    public final String preset;
    public final ArrayList<PathDef> paths = new ArrayList<>();
    public final GuideList guides = new GuideList();

    public ShapeDefinition() {
        this(null);
    }

    public ShapeDefinition(String preset) {
        this.preset = preset;
    }
}
