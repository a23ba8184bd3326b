package app.chart;

import app.core.ShapeGroup;
import app.core.ShapeWrapper;
import util.security.PointPacking;

/**
 * Draws the lines over a bar chart: the series lines that join the ends of stacked bars of
 * neighbouring categories, into layer {@link #LAYER}.
 */
public final class OverlayRenderer {
    public static final int LAYER = 7;

    /** Draws nothing unless the flat chart is stacked and has a series line style. */
    public static void render(BarChartModel model, CoordinateMapper mapper, RenderContext context) {
        int mode = model.getStackMode();
        if (model.seriesLines == null || model.isThreeD() || mode != 1 && mode != 2) {
            return;
        }
        ShapeGroup group = context.createGroup(LAYER);
        float half = mapper.barWidth / 2;
        for (Series series : model.getSeriesCollection()) {
            DataList positions = series.getPositions(), values = series.getValues();
            for (int j = 0; j + 1 < series.getPointCount(); j++) {
                if (DataValue.isEmpty(values.get(j)) || DataValue.isEmpty(values.get(j + 1))) {
                    continue;
                }
                long a = mapper.toPoint(positions.get(j).value, values.get(j).value);
                long b = mapper.toPoint(positions.get(j + 1).value, values.get(j + 1).value);
                long from = mapper.horizontal ? PointPacking.pack(Float.intBitsToFloat((int) a), PointPacking.unpackY(a) - half)
                        : PointPacking.pack(Float.intBitsToFloat((int) a) + half, PointPacking.unpackY(a));
                long to = mapper.horizontal ? PointPacking.pack(Float.intBitsToFloat((int) b), PointPacking.unpackY(b) + half)
                        : PointPacking.pack(Float.intBitsToFloat((int) b) - half, PointPacking.unpackY(b));
                ChartUtils.addShape(ShapeWrapper.line(from, to), group, model.seriesLines, context.theme.getPalette(), series.id);
            }
        }
    }
}
