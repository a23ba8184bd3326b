package app.chart;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * A bar or column chart. In the stacked modes each series' plotted values are the running sums
 * of the values of the series up to it (positive and negative values apart), as fractions of the
 * category's total when stacked to 100 percent.
 */
public class BarChartModel extends ChartModel {
    /** 0 bars (horizontal), 1 columns. */
    public final int direction;
    /** 0 clustered, 1 stacked to 100 percent, 2 stacked, 3 standard (in 3D one series behind another). */
    public final int stackMode;
    /** The gap between categories, in percent of a bar's width. */
    public int gapWidth = 150;
    /** How far the bars of a category overlap, in percent of a bar's width: wholly when stacked. */
    public int overlap;
    public boolean threeD;
    /** The style of the lines that join stacked bars, none when null. */
    public ShapeProperties seriesLines;
    /** 10: the gap between 3D series rows, in percent of a bar's depth; 16: the 3D bar shape (see {@link Series#shapeType}). */
    public final HashMap<Integer, Object> properties = new HashMap<>();
    private final SeriesCollection series = new SeriesCollection();

    /** The category axis runs from half a category before the first to half one after the last. */
    public BarChartModel(int direction, int stackMode, Series... series) {
        this.direction = direction;
        this.stackMode = stackMode;
        overlap = stackMode == 1 || stackMode == 2 ? 100 : 0;
        properties.put(10, 150);
        properties.put(16, 0);
        Collections.addAll(this.series, series);
        categoryAxis = new ChartAxis(0.5, getCategoryCount() + 0.5, 1);
        if (stackMode == 1 || stackMode == 2) {
            stack();
        }
    }

    private void stack() {
        double[] totals = ChartUtils.computeTotals(this);
        double[] positive = new double[totals.length], negative = new double[totals.length];
        for (Series s : series) {
            DataList given = s.getValues(), plotted = new DataList(given);
            for (int j = 0; j < given.size(); j++) {
                DataValue value = given.get(j);
                double[] ends = DataValue.isEmpty(value) ? null : value.value < 0 ? negative : positive;
                if (ends != null) {
                    ends[j] += value.value;
                }
                plotted.add(ends == null ? null : new DataValue(stackMode == 1 ? ends[j] / totals[j] : ends[j]));
            }
            s.plotted = plotted;
        }
    }

    /** @return the largest number of points in a series */
    public int getCategoryCount() {
        int count = 0;
        for (Series s : series) {
            count = Math.max(count, s.getPointCount());
        }
        return count;
    }

    public int getDirection() {
        return direction;
    }

    public int getStackMode() {
        return stackMode;
    }

    public int getGapWidth() {
        return gapWidth;
    }

    public int getOverlap() {
        return overlap;
    }

    public boolean isThreeD() {
        return threeD;
    }

    public HashMap<Integer, Object> getProperties() {
        return properties;
    }

    public SeriesCollection getSeries() {
        return series;
    }

    public SeriesCollection getSeriesCollection() {
        return series;
    }

    /** @return the index of the series that comes at the place in plot order */
    public int getSeriesIndex(int place) {
        Integer[] indices = new Integer[series.size()];
        Arrays.setAll(indices, i -> i);
        Arrays.sort(indices, Comparator.comparingInt(i -> series.get(i).order));
        return indices[place];
    }
}
