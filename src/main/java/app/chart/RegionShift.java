package app.chart;

/**
 * A floating region a distribution may move, with the top it is measured from and the group it
 * moves with (Integer.MIN_VALUE while it has none).
 */
public class RegionShift {
    public final FloatingRegion region;
    public final int origin;
    public int groupIndex = Integer.MIN_VALUE;

    public RegionShift(FloatingRegion region, int origin) {
        this.region = region;
        this.origin = origin;
    }
}
