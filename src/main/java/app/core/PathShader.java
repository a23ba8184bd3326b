package app.core;

/**
 * A path gradient: colours blend from the surround colours on the path's outline to the centre
 * colour at the centre point (packed, see util.security.PointPacking.pack), or through the stops.
 */
public class PathShader extends GradientDef {
    public PathData path;
    public long center;
    public RgbColor centerColor;
    /** One colour for the whole outline, or one per outline point. */
    public RgbColor[] surroundColors;
    public float[] blend;
    public int options;
    /** As {@link RasterShader#wrapMode}. */
    public int wrapMode;
    public Transform transform;

    public PathShader(PathData path, long center) {
        super(4);
        this.path = path;
        this.center = center;
    }

    /** @return the transform from path space, identity when none is set */
    public Transform getTransform() {
        if (transform == null) {
            transform = new Transform();
        }
        return transform;
    }
}
