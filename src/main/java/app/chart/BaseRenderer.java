package app.chart;

import java.util.ArrayList;

/**
 * Draws a chart type's series into a render context and collects their data labels, which are
 * placed once every series is drawn.
 */
public abstract class BaseRenderer {
    public final ChartModel model;
    public final ArrayList<PointLabel> labels = new ArrayList<>();

    protected BaseRenderer(ChartModel model) {
        this.model = model;
    }

    public abstract void render(CoordinateMapper mapper, RenderContext context);

    /** Keeps the label; null (a point without one) is left out. */
    public void addLabel(PointLabel label) {
        if (label != null) {
            labels.add(label);
        }
    }

    public GridRenderer getGridRenderer() {
        return new GridRenderer(model);
    }
}
