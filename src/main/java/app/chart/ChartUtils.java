package app.chart;

import app.core.ScenePen;
import app.core.RgbColor;
import app.core.ShapeGroup;
import app.core.ShapeWrapper;
import app.core.SolidShader;

/**
 * Styling and data helpers of chart renderers.
 */
public final class ChartUtils {

    /**
     * Fills the shape with the style's fill colour, else with the palette's colour for the series
     * id (taken in turn), and outlines it with the style's line colour and width.
     */
    public static void applyStyle(ShapeWrapper shape, ShapeProperties style, RgbColor[] palette, int id) {
        Object fill = style == null ? null : style.get(ShapeProperties.FILL_COLOR);
        shape.fill = new SolidShader(fill instanceof RgbColor ? (RgbColor) fill : palette[id % palette.length]);
        Object line = style == null ? null : style.get(ShapeProperties.LINE_COLOR);
        if (line instanceof RgbColor) {
            Object width = style.get(ShapeProperties.LINE_WIDTH);
            shape.pen = new ScenePen((RgbColor) line, width instanceof Float ? (Float) width : 0);
        }
    }

    public static void addShape(ShapeWrapper shape, ShapeGroup group, ShapeProperties style, RgbColor[] palette, int id) {
        applyStyle(shape, style, palette, id);
        group.add(shape);
    }

    /** @return for each category the sum of the sizes of the series' values there, as given */
    public static double[] computeTotals(BarChartModel model) {
        double[] totals = new double[model.getCategoryCount()];
        for (Series series : model.getSeriesCollection()) {
            DataList values = series.getValues().getSource();
            for (int j = 0; j < values.size(); j++) {
                totals[j] += DataValue.isEmpty(values.get(j)) ? 0 : Math.abs(values.get(j).value);
            }
        }
        return totals;
    }

    /** @return whether the value lies outside the axis' scale */
    public static boolean isOutOfRange(ChartAxis axis, double value) {
        return value < axis.getScale().getMinimum() || value > axis.getScale().getMaximum();
    }
}
