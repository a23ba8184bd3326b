package app.chart;

/**
 * What holds a frame: the frame, the host it is embedded in (null where it is not) and the packed
 * size (see {@link util.security.PointPacking#pack}) of the area the frame may take.
 */
public class FrameHost {
    public LayoutFrame frame;
    public FrameHost embedding;
    public long size;
}
