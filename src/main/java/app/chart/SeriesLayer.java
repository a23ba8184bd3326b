/*
 * Layout record of kind 2 over a model and settings. Dimensions come from the settings' width,
 * height and depth, and the layout comes from LayoutUtils.resolve with mode 2.
 */
package app.chart;

import app.core.LayoutRecord;

public final class SeriesLayer
extends LayoutRecord {
    public LayoutModel model;
    public LayoutSettings settings;

    public SeriesLayer(LayoutModel model, LayoutSettings settings) {
        super(2);
        this.model = model;
        this.settings = settings;
    }

    @Override
    public final Dimensions createDimensions(long value) {
        // The long argument plays no part, and each cast to int drops any fraction.
        return new Dimensions((int)this.settings.width, (int)this.settings.height, (int)this.settings.depth.value);
    }

    @Override
    public final LayoutSettings createLayout(long value) {
        return LayoutUtils.resolve(this.model, this.settings, 2);
    }
}
