package app.chart;

import app.core.ShapeGroup;
import app.core.ShapeWrapper;

/**
 * Draws the major gridlines of a chart's value axis, one a major unit from its minimum, into
 * layer {@link #LAYER}.
 */
public class GridRenderer {
    public static final int LAYER = 2;
    private final ChartModel model;

    public GridRenderer(ChartModel model) {
        this.model = model;
    }

    public void render(CoordinateMapper mapper, RenderContext context) {
        ChartAxis.Scale values = model.getValueAxis().getScale(), categories = model.getCategoryAxis().getScale();
        ShapeProperties style = model.getValueAxis().gridlines;
        if (style == null) {
            return;
        }
        ShapeGroup group = context.createGroup(LAYER);
        for (double v = values.minimum; v <= values.maximum + values.majorUnit * 1e-9; v += values.majorUnit) {
            ChartUtils.addShape(ShapeWrapper.line(mapper.toPoint(categories.minimum, v), mapper.toPoint(categories.maximum, v)),
                    group, style, context.theme.getPalette(), 0);
        }
    }
}
