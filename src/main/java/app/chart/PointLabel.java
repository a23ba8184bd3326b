package app.chart;

import app.core.Placement;
import app.geom.PointMeasures;
import util.security.PointPacking;

import java.text.DecimalFormat;

/**
 * A data label: a point's value as given, and where the label goes (a packed point).
 */
public class PointLabel {
    public final String text;
    public final long anchor;

    private PointLabel(String text, long anchor) {
        this.text = text;
        this.anchor = anchor;
    }

    /**
     * @param bar      the bar drawn
     * @param start    where the bar starts on the value axis
     * @param end      where it ends
     * @param labelEnd the middle of the bar's end
     * @return the label of the point by the model's settings; null when the model shows no values
     *         or the point has none
     */
    public static PointLabel create(ChartModel model, int point, Series series, Placement bar, long start, long end, long labelEnd) {
        DataValue value = series.getValues().getSource().getAt(point);
        if (!model.showValues || DataValue.isEmpty(value)) {
            return null;
        }
        long anchor = labelEnd;
        if (model.labelPosition == 2) {
            anchor = PointMeasures.center(bar);
        } else if (model.labelPosition == 3) {
            anchor = PointPacking.pack(Float.intBitsToFloat((int) labelEnd) + Float.intBitsToFloat((int) start) - Float.intBitsToFloat((int) end),
                    PointPacking.unpackY(labelEnd) + PointPacking.unpackY(start) - PointPacking.unpackY(end));
        }
        return new PointLabel(new DecimalFormat(model.labelFormat).format(value.value), anchor);
    }
}
