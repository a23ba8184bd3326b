package app.core;

/**
 * What a metafile drew: the root group, in device units, and the bounds of the picture.
 */
public class Scene {
    public DrawNode root = new DrawNode();
    public final FloatRect bounds;

    public Scene(FloatRect bounds) {
        this.bounds = bounds;
    }

    /** Empties the scene; a visible background colour then fills its bounds. */
    public void clear(RgbColor background) {
        root = new DrawNode();
        if (background.alpha() != 0) {
            ShapeWrapper fill = ShapeWrapper.rectangle(bounds);
            fill.fill = new SolidShader(background);
            root.add(fill);
        }
    }
}
