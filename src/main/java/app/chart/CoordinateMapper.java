package app.chart;

import app.core.Placement;
import util.security.PointPacking;

/**
 * Maps (category, value) pairs onto a plot area: columns have categories left to right and values
 * bottom to top, bars categories bottom to top and values left to right; a reversed axis runs the
 * other way. 3D bars are drawn with their depth going {@link #depthX}, {@link #depthY} per unit.
 */
public class CoordinateMapper {
    public final Placement plot;
    public final ChartAxis categoryAxis;
    public final ChartAxis valueAxis;
    public final boolean horizontal;
    /** The width of the bars last computed, also their depth in 3D. */
    public float barWidth;
    public float depthX = 0.5f;
    public float depthY = -0.5f;
    private ChartAxis.Scale categories;
    private ChartAxis.Scale values;

    public CoordinateMapper(Placement plot, ChartAxis categoryAxis, ChartAxis valueAxis, boolean horizontal) {
        this.plot = plot;
        this.categoryAxis = categoryAxis;
        this.valueAxis = valueAxis;
        this.horizontal = horizontal;
        reset();
    }

    /** Takes the axes' scales again: points map by the scales the axes had at the last reset. */
    public void reset() {
        categories = categoryAxis.getScale();
        values = valueAxis.getScale();
    }

    /** @return the packed plot point of the pair */
    public long toPoint(double category, double value) {
        float c = fraction(category, categories, categoryAxis.reversed);
        float v = fraction(value, values, valueAxis.reversed);
        return horizontal ? PointPacking.pack(plot.x + v * plot.width, plot.bottom() - c * plot.height)
                : PointPacking.pack(plot.x + c * plot.width, plot.bottom() - v * plot.height);
    }

    private static float fraction(double value, ChartAxis.Scale scale, boolean reversed) {
        float f = (float) ((value - scale.minimum) / (scale.maximum - scale.minimum));
        return reversed ? 1 - f : f;
    }

    /** @return where bars start: the first category at 0, or at the value axis' end nearer 0 */
    public long getOrigin() {
        double base = values.minimum < 0 ? Math.min(values.maximum, 0) : values.minimum;
        return toPoint(categories.minimum, base);
    }

    /**
     * @return the width of count bars side by side in a category, which overlap by overlap percent
     * of a bar and leave a gap of gap percent of a bar to the next category
     */
    public float computeBarWidth(int count, int gap, int overlap) {
        float slot = (horizontal ? plot.height : plot.width) / (float) (categories.maximum - categories.minimum);
        barWidth = slot / (count - (count - 1) * overlap / 100f + gap / 100f);
        return barWidth;
    }
}
