package app.chart;

import app.core.ObjectTable;

/**
 * A data series of a chart: categories and values, the style of its shapes and of single points.
 */
public class Series {
    public final int id;
    /** The 3D bar shape: 0 box, 1 cone, 2 cone to the top, 3 cylinder, 4 pyramid, 5 pyramid to the top, 6 the chart's. */
    public int shapeType = 6;
    /** Where the series comes in plot order. */
    public int order;
    public ShapeProperties style;
    public final ObjectTable<ShapeProperties> pointStyles = new ObjectTable<>();
    private final DataList categories;
    private final DataList values;
    /** The values as plotted, which a stacked chart computes; null where they are the values. */
    DataList plotted;

    public Series(int id, DataList categories, DataList values) {
        this.id = id;
        this.order = id;
        this.categories = categories;
        this.values = values;
    }

    /** @return the point's own style, else the series' */
    public ShapeProperties getStyle(int point) {
        ShapeProperties own = pointStyles.get(point);
        return own != null ? own : style;
    }

    public DataList getCategories() {
        return categories;
    }

    /** @return the categories' places on the category axis: their values */
    public DataList getPositions() {
        return categories;
    }

    /** @return the values as plotted; {@link DataList#getSource()} gives them as given */
    public DataList getValues() {
        return plotted != null ? plotted : values;
    }

    public int getPointCount() {
        return values.size();
    }
}
